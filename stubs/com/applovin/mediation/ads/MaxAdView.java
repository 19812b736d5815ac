// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/**
 * Banner view. Each load fills with an ad built from the unit id (or no fill); a loaded ad is
 * displayed once the view is in a window. Auto refresh reloads 30 s after each load until stopped.
 */
public class MaxAdView extends RelativeLayout {
    private static final long REFRESH_MS = 30000;

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refresh = this::loadAd;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAdReviewListener reviewListener;
    private boolean autoRefresh = true;
    private boolean destroyed;
    private int loads;
    private MaxAd loadedAd;
    private MaxAd displayedAd;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        setOnClickListener(v -> {
            final MaxAd ad = displayedAd;
            if (ad != null) {
                handler.post(() -> {
                    if (listener != null) {
                        listener.onAdClicked(ad);
                    }
                });
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setAdReviewListener(MaxAdReviewListener listener) {
        this.reviewListener = listener;
    }

    /**
     * This stub only logs the pair, unlike the MAX SDK, which applies extra parameters to the
     * banner's loads.
     */
    public void setExtraParameter(String key, String value) {
        Log.d("MaxAdView", "setExtraParameter " + key + "=" + value);
    }

    public void loadAd() {
        final int n = ++loads;
        handler.post(() -> {
            if (AppLovinSdk.noFill) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                }
            } else {
                MaxAd ad = AppLovinSdk.fill(adUnitId, n, null, reviewListener);
                loadedAd = ad;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                display();
            }
            if (autoRefresh && !destroyed) {
                scheduleRefresh();
            }
        });
    }

    public void startAutoRefresh() {
        autoRefresh = true;
        if (!destroyed) {
            scheduleRefresh();
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refresh);
    }

    public void destroy() {
        destroyed = true;
        autoRefresh = false;
        handler.removeCallbacksAndMessages(null);
        listener = null;
        revenueListener = null;
        reviewListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        display();
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refresh);
        handler.postDelayed(refresh, REFRESH_MS);
    }

    /** Reports the impression and its revenue once per loaded ad, when it is in a window. */
    private void display() {
        final MaxAd ad = loadedAd;
        if (ad == null || ad == displayedAd || !isAttachedToWindow()) {
            return;
        }
        displayedAd = ad;
        handler.post(() -> {
            if (listener != null) {
                listener.onAdDisplayed(ad);
            }
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }
}
