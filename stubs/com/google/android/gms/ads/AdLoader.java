// Stand-in for the Google Mobile Ads SDK: loads a native ad for a unit id and answers on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    static final int ERROR_CODE_INTERNAL_ERROR = 0;
    static final int ERROR_CODE_NO_FILL = 3;

    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored here, and the answer comes only from the MobileAds switches, where
     * the Google Mobile Ads SDK fetches an ad over the network.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!MobileAds.started) {
                    builder.adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_INTERNAL_ERROR));
                } else if (MobileAds.noFill) {
                    builder.adListener.onAdFailedToLoad(new LoadAdError(ERROR_CODE_NO_FILL));
                } else {
                    NativeAd ad = buildTestAd(builder.unitId, builder.options);
                    ad.setAdListener(builder.adListener);
                    builder.nativeListener.onNativeAdLoaded(ad);
                    builder.adListener.onAdLoaded();
                }
            }
        });
    }

    // The test ad: its texts and response id carry the unit id; images follow the options.
    private static NativeAd buildTestAd(String unitId, NativeAdOptions options) {
        boolean drawables = options == null || !options.returnUrlsForImageAssets;
        int count = options != null && options.requestMultipleImages ? 2 : 1;
        List<NativeAd.Image> images = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            images.add(new NativeAd.Image(drawables ? new ColorDrawable(Color.BLUE) : null));
        }
        NativeAd.Image icon = new NativeAd.Image(drawables ? new ColorDrawable(Color.GREEN) : null);
        return new NativeAd("Test ad " + unitId, "Test body for " + unitId, "Open " + unitId,
                images, icon, new MediaContent(false), new ResponseInfo("response-" + unitId));
    }

    public static class Builder {
        private final String unitId;
        private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener;
        private NativeAdOptions options;

        public Builder(Context context, String unitId) {
            // The context is ignored here, unlike the Google Mobile Ads SDK, which loads with it.
            this.unitId = unitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.options = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
