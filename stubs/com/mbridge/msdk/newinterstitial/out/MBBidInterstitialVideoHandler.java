// Stand-in for the Mintegral SDK: loads an interstitial video from a bid payload and plays it for
// 1000 ms, answering on the main looper.
package com.mbridge.msdk.newinterstitial.out;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.RewardInfo;

import java.util.UUID;

public class MBBidInterstitialVideoHandler {

    private static final long PLAY_MS = 1000;

    private final Context context;
    private final MBridgeIds ids;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private NewInterstitialListener listener;
    private boolean ready;
    private String requestId;

    public MBBidInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.context = context;
        this.ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadFromBid(final String payload) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (MBridgeSDKFactory.noFill) {
                    listener.onResourceLoadFail(ids, "no fill");
                    return;
                }
                requestId = UUID.nameUUIDFromBytes(payload.getBytes()).toString();
                ready = true;
                listener.onLoadCampaignSuccess(ids);
                listener.onResourceLoadSuccess(ids);
            }
        });
    }

    public boolean isBidReady() {
        return ready;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * No tap ever reaches onAdClicked here, unlike the Mintegral SDK, which calls it when the
     * shown ad is tapped.
     */
    public void showFromBid() {
        final boolean finishing = context instanceof Activity && ((Activity) context).isFinishing();
        if (!ready || finishing) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onShowFail(ids, finishing ? "activity is finishing" : "ad not ready");
                }
            });
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(ids);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete(ids);
                listener.onAdClose(ids, new RewardInfo(true));
            }
        }, PLAY_MS);
    }
}
