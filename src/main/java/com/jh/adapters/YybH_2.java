/*
 * Starts AdMob through MobileAds.initialize and reports success to the base at once, without
 * waiting for any completion callback from AdMob.
 */
package com.jh.adapters;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * AdMob SDK manager.
 */
public class YybH_2 extends dncS_2 {
    private static final YybH_2 instance = new YybH_2();

    public static YybH_2 getInstance() {
        return instance;
    }

    @Override
    protected void startSDK(Context ctx, String ids) {
        MobileAds.initialize(ctx);
        initSucceed(ids);
    }
}
