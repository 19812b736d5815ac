/*
 * Extends the base application's SDK setup by also initialising platform SDKs through a shared
 * singleton.
 */
package com.jh.adapters;

import android.app.Application;

public class AdvApiApplication extends o_2 {
    private static String TAG = "AdvApiApp";

    @Override
    public void initAdsSdk(Application application, String metaKey) {
        super.initAdsSdk(application, metaKey);
        RK_2.getInstance().initPlatforSDK(application);
    }
}
