/*
 * startSDK sets the started flag before calling AppLovin, so InitAtRequest is true from the first
 * start on, even before the SDK answers. Success is told from AppLovin's initialization callback,
 * and no fail is ever passed to the base.
 */
package com.jh.adapters;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

/**
 * AppLovin SDK manager. It needs no id; the start-up starts it, and from then on a request may
 * start it again.
 */
public class hKc_2 extends dncS_2 {
    private static final hKc_2 instance = new hKc_2();
    private volatile boolean started;

    public static hKc_2 getInstance() {
        return instance;
    }

    public AppLovinSdk getApplovinSdk(Context ctx) {
        return AppLovinSdk.getInstance(ctx);
    }

    public boolean InitAtRequest() {
        return started;
    }

    @Override
    protected void startSDK(Context ctx, final String ids) {
        started = true;
        getApplovinSdk(ctx).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized() {
                initSucceed(ids);
            }
        });
    }
}
