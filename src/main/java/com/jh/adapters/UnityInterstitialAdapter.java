/*
 * Loads and shows a Unity Ads interstitial for a placement taken from the config, initialising
 * through a shared helper before each load. startRequestAd reads a config id and a placement id
 * and loads once initialisation succeeds. The load listener sets adLoaded, which isLoaded reports,
 * and the show listener forwards start, click, failure and completion to the base class.
 * startShowAd, requestTimeOut and onFinishClearCache clear adLoaded, the first and last only while
 * the Activity is alive.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

public class UnityInterstitialAdapter extends wwBNH_2 {

    /**
     * Cleared before each load and set by the first load callback; while it is set, a repeated
     * load callback cannot report success twice.
     */
    private boolean adLoaded = false;//记录广告是否加载成功的属性

    private String placementId;


    // 广告平台id 标注：这个平台的唯一id
    public static final int ADPLAT_ID = 642;

    public UnityInterstitialAdapter(Context ctx, m.tOwBd_2 adPlatConfig, m.bodi_2 adzConfig, r.U_2 adapterListener) {
        super(ctx, adPlatConfig, adzConfig, adapterListener);
        placementId = null;
    }

    /**
     * 是否有广告
     *
     * @return true:有广告  false:无广告
     */
    @Override
    public boolean isLoaded() {
        log("isLoaded " + adLoaded);
        return adLoaded;
    }

    @Override
    public boolean startRequestAd() {
        // Needs at least two entries: the first goes to initialisation and the second is the
        // placement, e.g. "g1,p1" gives configId g1 and placementId p1.
        String[] vals = adPlatConfig.adIdVals.split(",");
        // 这里判断广告平台的id是否获取正常
        if (vals.length < 2) {
            return false;
        }
        String configId = vals[0];
        placementId = vals[1];

        // Returning true only means initialisation was requested; onInitFail does nothing, so a
        // failed initialisation reports no load result from this path.
        n1_2.getInstance().initSDK(ctx, configId, new dncS_2.bodi_2() {
            @Override
            public void onInitSucceed(Object target) {
                log("广告开始请求 placementId:" + placementId);
                adLoaded = false;
                UnityAds.load(placementId,mUnityLoadListener);
            }

            @Override
            public void onInitFail(Object target) {
            }
        });
        return true;
    }

    //静默广告超时时间设置
    @Override
    public int getShowOutTime() {
        // When the stored UNITY_IS_SHOW_FLAG is false (the default used here), the show timeout is
        // fixed at 60 * 1000 = 60000 ms; otherwise the base value applies.
        if (!com.common.common.utils.Pp_2.J().JJsg("UNITY_IS_SHOW_FLAG", false)) {
            log("getShowOutTime unity set 60 s");
            return 60 * 1000;
        } else {
            return super.getShowOutTime();
        }
    }


    // 展示广告
    @Override
    public void startShowAd() {
        log("startShowAd 展示广告");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    log("startShowAd:" + placementId);
                    UnityAds.show((Activity) ctx, placementId, mUnityShowListener);
                }
            });
            // The flag is cleared right after the show is posted, before the Runnable runs, so
            // isLoaded reads false once showing begins.
            adLoaded = false;
        }
    }

    private IUnityAdsLoadListener mUnityLoadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            log("onUnityAdsAdLoaded s " + placementId);
            if(adLoaded) return;
            adLoaded = true;
            notifyRequestAdSuccess();

        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            log("onUnityAdsFailedToLoad 广告 error :"+unityAdsLoadError.name());
            notifyRequestAdFail(message);

        }
    };

    private IUnityAdsShowListener mUnityShowListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            log("onUnityAdsShowFailure error: "+message);
            // A show failure is reported with error code 0 and is then also treated as a close.
            notifyShowAdError(0,message);
            notifyCloseAd();
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            log("onUnityAdsShowStart  ");
            notifyShowAd();
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            log("onUnityAdsShowClick  ");
            notifyClickAd();
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            log("onUnityAdsShowComplete  ");

            // Completion is reported as a close, whatever the completion state.
            notifyCloseAd();
        }
    };

    /**
     * 声明周期回调
     */
    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            adLoaded = false;
        }
    }

    /**
     * 广告请求超时的情况下，框架给予回调超时信息
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut 请求超时");
        // A timeout drops the loaded flag before calling the base finish().
        adLoaded = false;
        finish();
    }

    /**
     * log日志 便于调试
     */
    private void log(String msg) {
        String tag = this.adPlatConfig.platId + "------Unity Interstitial ";
        com.jh.utils.U_2.LogDByDebug(tag + msg);
    }
}
