/*
 * Converts dp to pixels by the display density and rounds the result; for example, 10 dp at
 * density 1.5 gives 15.
 */
package com.common.common.utils;

import android.content.Context;

/**
 * Screen unit conversion.
 */
public class KJpn_2 {

    public static int Op(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
