// Stand-in for the Bigo Ads SDK: load result of an ad.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onError(AdError error);

    void onAdLoaded(T ad);
}
