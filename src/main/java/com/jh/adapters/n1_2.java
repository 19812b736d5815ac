/*
 * Starts Unity Ads with the ids as game id and test mode off, and hands completion or failure to
 * the base, so a failure lets a later initSDK try again.
 */
package com.jh.adapters;

import android.content.Context;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads SDK manager; ids is the game id.
 */
public class n1_2 extends dncS_2 {
    private static final n1_2 instance = new n1_2();

    public static n1_2 getInstance() {
        return instance;
    }

    @Override
    protected void startSDK(Context ctx, final String ids) {
        UnityAds.initialize(ctx, ids, false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                initSucceed(ids);
            }

            @Override
            public void onInitializationFailed(String message) {
                initFail(message);
            }
        });
    }
}
