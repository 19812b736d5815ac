// Stand-in for the Bigo Ads SDK: events of a shown ad.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdClosed();

    void onAdImpression();

    void onAdOpened();

    void onAdClicked();
}
