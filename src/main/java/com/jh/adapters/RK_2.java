/*
 * One shared instance; initPlatforSDK starts the AppLovin and AdMob managers with empty ids and no
 * listener, so nothing is told when they finish.
 */
package com.jh.adapters;

import android.app.Application;

/**
 * Starts the platform SDKs that need no id from the ad config; the others start at their first
 * request.
 */
public class RK_2 {
    private static final RK_2 instance = new RK_2();

    public static RK_2 getInstance() {
        return instance;
    }

    public void initPlatforSDK(Application application) {
        hKc_2.getInstance().initSDK(application, "", null);
        YybH_2.getInstance().initSDK(application, "", null);
    }
}
