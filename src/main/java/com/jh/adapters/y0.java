/*
 * Splits the ids on commas and starts Mintegral with the first two values as app id and app key.
 * For example, "a,b,c" starts with a and b, while "a" fails at once without calling the SDK, and
 * the failure frees a later initSDK to try again.
 */
package com.jh.adapters;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeSDKFactory;

/**
 * Mintegral SDK manager; ids is the adIdVals "appId,appKey,unitId".
 */
public class y0 extends dncS_2 {
    private static final y0 instance = new y0();

    public static y0 getInstance() {
        return instance;
    }

    @Override
    protected void startSDK(Context ctx, final String ids) {
        String[] vals = ids.split(",");
        if (vals.length < 2) {
            initFail("ids " + ids);
            return;
        }
        MBridgeSDKFactory.init(ctx, vals[0], vals[1], new MBridgeSDKFactory.SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                initSucceed(ids);
            }

            @Override
            public void onInitFail(String msg) {
                initFail(msg);
            }
        });
    }
}
