// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public class AppLovinSdk {
    /** Test switches: every MAX load answers no fill, or fills with this network name and revenue. */
    public static boolean noFill = false;
    public static String fillNetworkName = "AppLovin";
    public static double fillRevenue = 0.0025;

    private static AppLovinSdk instance;
    private boolean initialized;

    public interface SdkInitializationListener {
        /**
         * The listener gets no argument here, unlike the AppLovin SDK, where onSdkInitialized
         * receives the SDK configuration.
         */
        void onSdkInitialized();
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String provider) {
        // Only logs the provider here; nothing else reads it.
        Log.d("AppLovinSdk", "setMediationProvider " + provider);
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized();
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The fill of a unit's n-th load, built from the switches and first named to the review listener. */
    public static MaxAd fill(String adUnitId, int n, MaxNativeAd nativeAd, MaxAdReviewListener reviewListener) {
        MaxAd ad = new MaxAd(adUnitId, fillNetworkName, adUnitId + "-placement", fillRevenue, "exact", nativeAd);
        if (reviewListener != null) {
            reviewListener.onCreativeIdGenerated("creative-" + adUnitId + "-" + n, ad);
        }
        return ad;
    }
}
