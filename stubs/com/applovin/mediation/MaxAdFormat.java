// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.mediation;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat();

    /** Adaptive size for the activity's full width. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return getAdaptiveSize((int) (dm.widthPixels / dm.density), activity);
    }

    /** Sizes in dp: 50 high under 728 wide, 90 high from 728 on. */
    public AppLovinSdkUtils.Size getAdaptiveSize(int widthDp, Context context) {
        // Height is 50 or 90 dp here; the MAX SDK adapts it to width.
        return new AppLovinSdkUtils.Size(widthDp, widthDp < 728 ? 50 : 90);
    }
}
