/*
 * Requests and plays a Unity Ads video placement, reporting load, start, click, completion, reward
 * and close through the adapter's notify methods. startRequestAd reads a game id and a placement
 * id, initialises the SDK and loads the placement once initialisation succeeds. The adLoaded flag
 * links the parts: the load listener sets it and isLoaded returns it. Showing, clearing the cache
 * or a timeout reset it, so a load is not reported as ready again after use.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityVideoAdapter extends CefLJ_2 {

    public static final int ADPLAT_ID = 642;
    /**
     * True from a successful load until the next show, cache clear or timeout; it also stops a
     * repeated load callback from being reported twice.
     */
    private boolean adLoaded = false;

    private String placementId = null;

    public UnityVideoAdapter(Context context, m.U_2 adPlatConfig, m.bodi_2 adzConfig, r.YybH_2 adapterListener) {
        super(context, adPlatConfig, adzConfig, adapterListener);
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public int getShowOutTime() {
        // With UNITY_IS_SHOW_FLAG off, which is also the default read here, the show timeout is
        // fixed at 60000 ms; otherwise the base timeout applies.
        if (!com.common.common.utils.Pp_2.J().JJsg("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60000;
        } else {
            return super.getShowOutTime();
        }
    }

    private static final String TAG = "------Unity Video ";

    private void log(String msg) {
        com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + TAG + msg);
    }

    /**
     * 是否缓存完成
     */
    @Override
    public boolean isLoaded() {
        log("isLoaded" + adLoaded);
        return adLoaded;
    }

    /**
     * 展示广告
     */
    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
            }
        });
        // Cleared as soon as the show is posted, before it runs, so isLoaded turns false
        // immediately.
        adLoaded = false;
    }

    /**
     * 初始化并请求广告
     */
    @Override
    public boolean startRequestAd() {

        String[] infos = adPlatConfig.adIdVals.split(",");
        // 需要 gameId 和 placementId 两项
        if (infos.length < 2)
            return false;

        // With "game1,video1", game1 initialises the SDK and video1 is the placement loaded and
        // shown.
        String gameId = infos[0];
        placementId = infos[1];

        n1_2.getInstance().initSDK(ctx, gameId, new dncS_2.bodi_2() {

            @Override
            public void onInitSucceed(Object value) {
                log("广告正在请求 placementId:" + placementId);
                // The flag is cleared before each load, so the load callback is not mistaken for a
                // repeat and ignored.
                adLoaded = false;
                UnityAds.load(placementId, mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object value) {

            }

        });

        // true only means the request was started; the result arrives through mUnityLoadListener.
        return true;
    }

    /**
     * 销毁广告
     */
    @Override
    public void onFinishClearCache() {
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        adLoaded = false;
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // Clearing the flag makes a late load callback count as a fresh success rather than a
        // repeat.
        adLoaded = false;
        finish();
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {

        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            // A second load callback for an ad that is already loaded is ignored.
            if (adLoaded) {
                return;
            }
            adLoaded = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :" + unityAdsLoadError.name());
            notifyRequestAdFail(message);
        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            log("onUnityAdsShowFailure error: " + message);
            notifyShowAdError(0, message);
            notifyCloseVideoAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart:" + placementId);
            notifyVideoStarted();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick:" + placementId);
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            log("onUnityAdsShowComplete 广告关闭:" + placementId);
            // The reward is granted only when the video played to completion; a skipped video
            // still closes without a reward.
            if (UnityAds.UnityAdsShowCompletionState.COMPLETED.equals(state)) {
                log("video complete");
                notifyVideoCompleted();
                notifyVideoRewarded("");
            }
            notifyCloseVideoAd();
        }
    };

}
