package com.jh.utils;

import android.util.Log;

/**
 * Debug log of the ad layer.
 */
public class U_2 {
    private static final String TAG = "AdsDebug";

    public static void LogDByDebug(String msg) {
        Log.d(TAG, msg);
    }
}
