/*
 * Adapts a Mintegral bidding interstitial video to the adapter framework as a server-to-server
 * bid. preLoadBid builds a bid request from the configuration and fills mAppid and mUnitid.
 * onBidResult stores the payload and reports the price, startRequestAd loads from that payload,
 * and startShowAd shows once isLoaded holds. The SDK listener maps load, show, close and click
 * events to the base notify calls. canReportVideoComplete decides whether a close also reports
 * completion and reward.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import java.util.Map;

public class MintegralS2SInterstitialToVideo extends CefLJ_2 {

    public static final int ADPLAT_S2S_ID = 240;//平台id
    private MBBidInterstitialVideoHandler mbBidInterstitialVideoHandler;
    private l.JJsg_2 resultBidder;
    private String mPayload;
    private String mAppid, mUnitid;
    /**
     * Volatile because startShowAd writes it on the UI thread while the SDK callbacks read it.
     */
    private volatile boolean canReportVideoComplete = false;
    public MintegralS2SInterstitialToVideo(Context context, m.U_2 adPlatConfig, m.bodi_2 adzConfig, r.YybH_2 adapterListener) {
        super(context, adPlatConfig, adzConfig, adapterListener);
    }

    private void log(String msg) {
        com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Mintegral S2S Inters To Video " + msg);
    }

    @Override
    public boolean isLoaded() {
        return mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady();
    }

    private NewInterstitialListener interstitialListener = new NewInterstitialListener() {
        @Override
        public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
            log("onResourceLoadSuccess 请求成功" + mBridgeIds);
            // A load success counts only if the handler also reports the bid ready. The request id
            // is used as the creative id; otherwise the load is reported as failed.
            if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                String requestId = mbBidInterstitialVideoHandler.getRequestId();
                log("creativeId:" + requestId);
                setCreativeId(requestId);

                notifyRequestAdSuccess();
            } else {
                notifyRequestAdFail("虽然返回成功，实际失败");
            }
        }

        @Override
        public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorCode) {
            log("id: " + mBridgeIds + "onResourceLoadFail 请求失败 errorCode :" + errorCode);
            notifyRequestAdFail(errorCode);
        }

        @Override
        public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
            log("onLoadCampaignSuccess:" + mBridgeIds);
        }

        @Override
        public void onAdShow(MBridgeIds mBridgeIds) {
            log("id: " + mBridgeIds + " onAdShow 展示广告");
            // Set only when the ad actually shows, so a later close reports completion and reward.
            canReportVideoComplete = true;
            notifyVideoStarted();
        }

        @Override
        public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
            log(" onAdClose 广播广告 " + mBridgeIds);
            // Completion and reward are sent only after onAdShow. Both startShowAd and onShowFail
            // clear the flag, so a close without a show reports only the close.
            if (canReportVideoComplete) {
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }

        @Override
        public void onShowFail(MBridgeIds mBridgeIds, String reason) {
            log("id: " + mBridgeIds + " onShowFail 展示失败" + reason);
            canReportVideoComplete = false;
            notifyShowAdError(0, reason);
        }

        @Override
        public void onVideoComplete(MBridgeIds mBridgeIds) {
            log(" onVideoComplete" + mBridgeIds);
        }

        @Override
        public void onAdCloseWithNIReward(MBridgeIds ids, RewardInfo rewardInfo) {
            log(" ==onAdCloseWithNIReward==  MBridgeIds :" + ids);
        }

        @Override
        public void onEndcardShow(MBridgeIds ids) {
            log(" ==onEndcardShow==" + ids);
        }

        @Override
        public void onAdClicked(MBridgeIds mBridgeIds) {
            log(" onAdClicked 点击广告" + mBridgeIds);
            notifyClickAd();
        }
    };

    @Override
    public void onBidResult(l.JJsg_2 bidResult) {
        log(" onBidResult");
        // The bidder is kept so receiveBidResult can later report its win and loss URLs.
        this.resultBidder = bidResult;
        mPayload = bidResult.getPayLoad();
        notifyBidPrice(this.resultBidder.getPrice());
        log(" onBidResult mPayload " + mPayload);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        if (interstitialListener != null) {
            interstitialListener = null;
        }
        if (mbBidInterstitialVideoHandler != null) {
            mbBidInterstitialVideoHandler = null;
        }
    }


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    protected l.bodi_2 preLoadBid() {
        log(" preLoadBid");
        // adIdVals must split by comma into at least three parts. Part 0 is the app id and part 2
        // the unit id, so "a,b,c" gives app "a" and unit "c", while "a,b" returns null.
        String[] splitStrs = adPlatConfig.adIdVals.split(",");
        if (splitStrs.length < 3) return null;
        mAppid = splitStrs[0];
        mUnitid = splitStrs[2];
        if (TextUtils.isEmpty(mUnitid)) {
            return null;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return null;
        }
        // If the SDK is not initialized, initialization starts and null is returned, so this round
        // yields no bid request.
        if (!y0.getInstance().isInit()) {
            y0.getInstance().initSDK(ctx, adPlatConfig.adIdVals, null);
            return null;
        }
        String buyeruid = BidManager.getBuyerUid(ctx);
        log(" preLoadBid buyerid " + buyeruid);
        l.bodi_2 bidRequest = new l.bodi_2()
                .setAppId(mAppid)
                .setPlacementId(mUnitid)
                .setPlatId(com.common.common.utils.oq_2.BdQj(15))
                .setAdzTag(com.common.common.utils.oq_2.BdQj(adPlatConfig.platId))
                .setInstl(1)
                .setToken(buyeruid)
                .setSdkVer("MAL_16.5.91") // 聚合SDK 导入的SDK版本号
                .setzKey(adzConfig.adzCode)
                .setAdzType(adzConfig.adzType);
        // The floor price is sent unless the custom parameter is exactly "0". A missing key
        // compares null with "0", which is false, so the floor is still sent.
        boolean s2s_return_floor_price = !TextUtils.equals(adzConfig.customParams.get("s2s_return_floor_price"), "0");
        if (s2s_return_floor_price) {
            bidRequest.setS2s_return_floor_price(s2s_return_floor_price);
            bidRequest.setBidFloor(getConfigAdPrice());
            bidRequest.setBidFloorCur("USD");
        }
        return bidRequest;
    }

    @Override
    public boolean startRequestAd() {
        log(" 广告开始");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses an empty first id string and mUnitid. The load starts only when a payload
                // is stored, but true is returned either way, so without a payload the result
                // waits on requestTimeOut.
                mbBidInterstitialVideoHandler =
                        new MBBidInterstitialVideoHandler(ctx, "", mUnitid);
                mbBidInterstitialVideoHandler.setInterstitialVideoListener(interstitialListener);//setting listener

                if (!TextUtils.isEmpty(mPayload) && mbBidInterstitialVideoHandler != null) {
                    mbBidInterstitialVideoHandler.loadFromBid(mPayload);
                }
            }
        });
        return true;
    }


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before every show so completion is reported only if this show reaches
                // onAdShow.
                canReportVideoComplete = false;
                if (mbBidInterstitialVideoHandler != null && mbBidInterstitialVideoHandler.isBidReady()) {
                    mbBidInterstitialVideoHandler.showFromBid();
                }
            }
        });
    }


    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        // A timed-out request is finished through the base class.
        finish();
    }

    @Override
    public void receiveBidResult(boolean win, double secondPrice, String currency, Map<String, Object> winnerInfo) {
        // The base class handles the result first; win or loss URLs are forwarded only when a bid
        // result was stored.
        super.receiveBidResult(win, secondPrice, currency, winnerInfo);
        if (this.resultBidder == null) {
            return;
        }
        notifyDisplayWinner(win, resultBidder.getNurl(), resultBidder.getLurl(), secondPrice, currency);
    }
}
