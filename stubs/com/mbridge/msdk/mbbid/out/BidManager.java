// Stand-in for the Mintegral SDK: the buyer token of an S2S bid request.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import android.util.Base64;

import com.mbridge.msdk.out.MBridgeSDKFactory;

public class BidManager {

    public static String getBuyerUid(Context context) {
        String raw = context.getPackageName() + ":" + MBridgeSDKFactory.getAppId();
        return Base64.encodeToString(raw.getBytes(), Base64.NO_WRAP);
    }
}
