// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/** Full-screen app-open ad: shown, it reports its display and revenue and closes after 1 s. */
public class MaxAppOpenAd {
    private static final long PLAY_MS = 1000;

    private final String adUnitId;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private int loads;
    private MaxAd ad;
    private boolean ready;

    public MaxAppOpenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.reviewListener = listener;
    }

    public void loadAd() {
        final int n = ++loads;
        handler.post(() -> {
            if (AppLovinSdk.noFill) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                }
                return;
            }
            ad = AppLovinSdk.fill(adUnitId, n, null, reviewListener);
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    /** A destroyed ad drops its pending callbacks and reports nothing more. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        revenueListener = null;
        reviewListener = null;
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        final MaxAd shown = ad;
        if (!ready || (context instanceof Activity && ((Activity) context).isFinishing())) {
            final String msg = ready ? "Activity is finishing" : "Ad not ready";
            handler.post(() -> {
                if (listener != null) {
                    listener.onAdDisplayFailed(shown, new MaxError(-23, msg));
                }
            });
            return;
        }
        ready = false;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(shown);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(shown);
            }
        });
        // The stub hides the ad by itself after PLAY_MS, whereas with the MAX SDK it stays on
        // screen until the user closes it.
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onAdHidden(shown);
            }
        }, PLAY_MS);
    }
}
