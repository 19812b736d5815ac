/*
 * One shared instance whose addMaxAmazonBanner only logs the zone code and leaves the MAX view and
 * the context untouched.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.mediation.ads.MaxAdView;

/**
 * Amazon banner bids for a MAX banner. No Amazon SDK is part of this program, so the banner goes on
 * loading without them.
 */
public class Ni_2 {
    private static final Ni_2 instance = new Ni_2();

    public static Ni_2 getInstance() {
        return instance;
    }

    public void addMaxAmazonBanner(Context ctx, m.bodi_2 adzConfig, MaxAdView adView) {
        com.jh.utils.U_2.LogDByDebug("no Amazon banner bid for " + adzConfig.adzCode);
    }
}
