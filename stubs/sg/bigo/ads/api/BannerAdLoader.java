// Stand-in for the Bigo Ads SDK: loads a banner for a request and answers on the main looper.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

import sg.bigo.ads.BigoAdSdk;

public class BannerAdLoader {

    private final AdLoadListener<BannerAd> listener;

    private BannerAdLoader(AdLoadListener<BannerAd> listener) {
        this.listener = listener;
    }

    public void loadAd(final BannerAdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Outcome is picked only from BigoAdSdk flags, without the network request the
                // real Bigo SDK makes to fetch a banner.
                if (!BigoAdSdk.isInitialized()) {
                    listener.onError(new AdError(AdError.ERROR_CODE_UNINITIALIZED, "SDK not initialized"));
                } else if (BigoAdSdk.noFill) {
                    listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "No fill for slot " + request.slotId));
                } else {
                    listener.onAdLoaded(new BannerAd(BigoAdSdk.getContext(), request, BigoAdSdk.bidPrice));
                }
            }
        });
    }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            return new BannerAdLoader(listener);
        }
    }
}
