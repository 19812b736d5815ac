/*
 * Starts the Bigo SDK with the ids as app id and tells the base of success from its initialized
 * callback; only success is passed on.
 */
package com.jh.adapters;

import android.content.Context;

import sg.bigo.ads.BigoAdSdk;

/**
 * Bigo SDK manager; ids is the app id.
 */
public class thH_2 extends dncS_2 {
    private static final thH_2 instance = new thH_2();

    public static thH_2 getInstance() {
        return instance;
    }

    @Override
    protected void startSDK(Context ctx, final String ids) {
        BigoAdSdk.initialize(ctx, ids, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
                initSucceed(ids);
            }
        });
    }
}
