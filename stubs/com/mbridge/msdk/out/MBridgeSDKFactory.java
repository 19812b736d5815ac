// Stand-in for the Mintegral SDK: SDK start-up and the no-fill switch.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MBridgeSDKFactory {

    // Set by a run or a test: every load then answers no fill.
    public static boolean noFill = false;

    private static boolean initialized = false;
    private static String appId;

    /**
     * Static here; the Mintegral SDK is started through the object that getMBridgeSDK() returns.
     */
    public static void init(Context context, final String appId, final String appKey,
                            final SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                    listener.onInitFail("appId or appKey is empty");
                    return;
                }
                MBridgeSDKFactory.appId = appId;
                initialized = true;
                listener.onInitSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    // Stand-in wiring: the app id the SDK was started with, for the bid token.
    public static String getAppId() {
        return appId;
    }

    public interface SDKInitStatusListener {
        void onInitSuccess();

        void onInitFail(String msg);
    }
}
