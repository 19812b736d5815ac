// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/** Loads native ads built from the unit id (or no fill) and renders their texts into a view. */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    private MaxAdReviewListener reviewListener;
    private int loads;
    private MaxAd renderedAd;
    private MaxNativeAdView renderedView;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.reviewListener = listener;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final int n = ++loads;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (AppLovinSdk.noFill) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                return;
            }
            MaxNativeAd nativeAd = new MaxNativeAd(adUnitId + " title", adUnitId + " body",
                    adUnitId + " action", 16f / 9);
            MaxAd ad = AppLovinSdk.fill(adUnitId, n, nativeAd, reviewListener);
            listener.onNativeAdLoaded(null, ad);
        });
    }

    public void render(MaxNativeAdView view, final MaxAd ad) {
        MaxNativeAdViewBinder b = view.binder;
        MaxNativeAd nativeAd = ad.getNativeAd();
        // Only the three texts are set here; the MAX SDK also renders the other views the binder
        // names, such as icon and media.
        setText(b.mainView, b.titleTextViewId, nativeAd.title);
        setText(b.mainView, b.bodyTextViewId, nativeAd.body);
        setText(b.mainView, b.callToActionButtonId, nativeAd.callToAction);
        view.setOnClickListener(v -> handler.post(() -> {
            if (listener != null) {
                listener.onNativeAdClicked(ad);
            }
        }));
        renderedAd = ad;
        renderedView = view;
    }

    public void destroy(MaxAd ad) {
        if (renderedView != null && ad == renderedAd) {
            renderedView.setOnClickListener(null);
            renderedAd = null;
            renderedView = null;
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        reviewListener = null;
    }

    private static void setText(View root, int id, String text) {
        View v = root.findViewById(id);
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
