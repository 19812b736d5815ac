/*
 * Maps MAX network names to this package's adapter platform ids and applies the revenue price
 * filter. getMaxPriceSuccessPlat adds the MAX exchange case, where the AppLovin adapter id is
 * replaced by the exchange ids.
 */
package com.jh.utils;

import android.content.res.Resources;

import com.applovin.mediation.MaxAd;
import com.jh.adapters.AdmobNativeBannerAdapter;
import com.jh.adapters.BigoBannerAdapter;
import com.jh.adapters.MaxBannerAdapter;
import com.jh.adapters.MintegralS2SInterstitialToVideo;
import com.jh.adapters.UnityVideoAdapter;

import java.util.Locale;
import java.util.Map;

/**
 * Price filter and platform look-ups for MAX revenue.
 */
public class J {

    /**
     * False when the filter holds a limit for the platform and the eCPM (revenue x 1000) is above it.
     */
    public static boolean canReportPurchase(double revenue, int adzPlat, Map<String, Double> priceFilterMap) {
        // The filter is keyed by the platform id as text. For example, revenue 0.002 gives an eCPM
        // of 2.0, which passes a limit of 2.5 or an equal limit of 2.0 but fails a limit of 1.5.
        Double limit = priceFilterMap.get(String.valueOf(adzPlat));
        return limit == null || revenue * 1000 <= limit;
    }

    /**
     * The platform id of this package's adapter for a MAX network name, 0 when unknown.
     */
    public static int getAdzPlatByName(String network) {
        if (network == null) {
            return 0;
        }
        // Lower-casing with Locale.ROOT makes the match independent of the device language; apart
        // from case, names must match exactly.
        switch (network.toLowerCase(Locale.ROOT)) {
            case "applovin":
            case "applovin_exchange":
                return MaxBannerAdapter.ADPLAT_ID;
            case "google admob":
            case "google ad manager":
                return AdmobNativeBannerAdapter.ADPLAT_ID;
            case "bigo ads":
            case "bigo":
                return BigoBannerAdapter.ADPLAT_ID;
            case "mintegral":
                return MintegralS2SInterstitialToVideo.ADPLAT_S2S_ID;
            case "unity ads":
                return UnityVideoAdapter.ADPLAT_ID;
            default:
                return 0;
        }
    }

    public static int getMaxPriceSuccessPlat(MaxAd ad, m.bodi_2 adzConfig, boolean isBidding) {
        int plat = getAdzPlatByName(ad.getNetworkName());
        if (plat == MaxBannerAdapter.ADPLAT_ID) {
            // The MAX exchange platform ids, bidding and waterfall.
            return isBidding ? 871 : 805;
        }
        return plat;
    }

    public static int getAdmobBannerBottomMargin() {
        // Four dp by the system display density, rounded; for example, 10 px at density 2.5.
        return Math.round(4 * Resources.getSystem().getDisplayMetrics().density);
    }
}
