/*
 * Gives one shared instance whose getRequest logs the pid and the extras and returns a plain AdMob
 * request; neither ctx nor extras go into the request.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

/**
 * Builds the AdMob ad requests.
 */
public class BlmVC {
    private static final BlmVC instance = new BlmVC();

    public static BlmVC getInstance() {
        return instance;
    }

    public AdRequest getRequest(Context ctx, Bundle extras, String pid) {
        com.jh.utils.U_2.LogDByDebug("AdMob request for " + pid + " extras " + extras);
        return new AdRequest.Builder().build();
    }
}
