// Stand-in for the Google Mobile Ads SDK: SDK start-up and the no-fill switch.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    // Set by a run or a test: every load then answers no fill.
    public static boolean noFill = false;

    static boolean started = false;

    public static void initialize(Context context) {
        started = true;
    }
}
