/*
 * Manages one shared MAX app-open ad for two flows. The first is a cold splash that is loaded once
 * with a timeout. The second is a hot splash that is reloaded on a delay and shown under a
 * full-screen overlay. The cold flow uses mLoadCallBackFlag, shared with the timeout runnable, so
 * that only the first of load success, load failure or timeout reaches the app listener. Call
 * initSplash with an Activity context first, then setAdListener and optionally setRequestOutTime,
 * then loadSplash/showSplash or loadHotSplash/showHotSplash. Every load replaces mAppOpenAd, so
 * only the latest load can be shown.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

public class AppOpenAdManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AppOpenAdManager instance;
    private static final String TAG = "MaxAppOpenAdManager ";
    //是否加载回调完成
    private boolean mLoadCallBackFlag;
    //加载广告超时的最大时间
    private static final int SPLASH_MAX_REQUEST_TIME = 8;
    //展示加载广告超时的时间
    private int mRequestOutTime = 3;

    /**
     * Must be an Activity, because the load and show paths cast it. It is set to null when a cold
     * splash is hidden or fails, or when a load arrives after the timeout, and later loads then
     * return early until initSplash runs again.
     */
    private Context mContext;
    private com.jh.utils.BdQj fullScreenViewUtil = null;
    /**
     * Lets closeSplash run once per hot show, whether the SDK hide callback or the overlay touch
     * comes first. It is reset to false each time a hot ad is shown.
     */
    private boolean isHotSplashClose;
    /**
     * Unit id that every delayed hot reload reuses; a null value stops those reloads.
     */
    private String mHotSplashPid;
    /**
     * Main-looper handler created by initSplash. The timeout and the hot-reload retries are posted
     * only when it exists.
     */
    private Handler mHandler;

    //开屏广告
    private MaxAppOpenAd mAppOpenAd;
    /**
     * One listener serves both the cold and the hot flow, so it cannot tell which flow an event
     * came from.
     */
    private AppOpenSplashListener mAppOpenSplashListener;
    private RevenueListener mRevenueListener;
    private AdReviewListener adReviewListener;


    private AppOpenAdManager() {
    }

    public static AppOpenAdManager getInstance() {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * When called again, it drops every callback pending on the handler, including a pending
     * timeout and a scheduled hot reload, and clears the answered flag.
     */
    public void initSplash(Context context) {
        log("init splash");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mLoadCallBackFlag = false;
        } else {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mContext = context;
    }

    public void setAdListener(AppOpenSplashListener listener) {
        this.mAppOpenSplashListener = listener;
    }


    /**
     * 设置 超时时间
     *
     * @param requestTime 单位 秒 (最大8秒)
     */
    public void setRequestOutTime(int requestTime) {
        // Clamps to the 8-second cap: 10 becomes 8, while 3, 0 or a negative value pass through
        // unchanged. A value of 0 makes the timeout fire on the next handler turn.
        if (requestTime > SPLASH_MAX_REQUEST_TIME) {
            this.mRequestOutTime = SPLASH_MAX_REQUEST_TIME;
        } else {
            this.mRequestOutTime = requestTime;
        }
    }

    //开屏广告-----------------

    public interface AppOpenSplashListener {
        void onAdLoaded(MaxAd ad);

        void onAdDisplayed(MaxAd ad);

        void onAdHidden(MaxAd ad);

        void onAdClicked(MaxAd ad);

        void onAdLoadFailed(String unitId, int code, String msg);

        void onAdDisplayFailed(MaxAd ad, int code, String msg);
    }

    public void setRevenueListener(RevenueListener listener) {
        this.mRevenueListener = listener;
    }

    public interface RevenueListener {
        void onAdRevenuePaid(MaxAd ad);
    }

    //加载回执超时
    public void setLoadTimeOut() {
        // Marks the cold load as already answered, so a later load result and the pending timeout
        // no longer call the listener. A late onAdLoaded then releases mContext.
        mLoadCallBackFlag = true;
    }

    /**
     * 加载开屏广告
     */
    public boolean loadSplash(final String unitId) {
        // Precondition: initSplash must have supplied an Activity that is still alive.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return false;
        }

        if (TextUtils.isEmpty(unitId)) {
            return false;
        }

        log("load Splash");
        // With no network, failure is reported synchronously with code 0 and no timer is started.
        if (com.jh.utils.JJsg_2.getInstance().isStopRequestWithNoNet()) {
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoadFailed(unitId, 0, "无网请求失败");
            }
            return false;
        }

        // The timer runs first because it resets the answered flag before the load can call back.
        startTimeOutListener();
        loadAd(unitId, splashAdListener);
        return true;
    }

    /**
     * 展示开屏广告
     */
    public void showSplash() {
        // Shows whatever mAppOpenAd holds last, which is the hot ad if loadHotSplash loaded after
        // the cold splash.
        showSplashAdIfReady();
    }


    private MaxAdListener splashAdListener = new MaxAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {

            log("Splash onAdLoaded ");
            // The first result wins. If the timeout already answered, the late ad is not reported
            // and the context is released instead.
            if (!mLoadCallBackFlag) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoaded(ad);
                }
            } else {
                mContext = null;
            }

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("Splash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(ad);
            }

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("Splash onAdHidden ");
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdHidden(ad);
            }

        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("Splash onAdClicked ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(ad);
            }

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {

            log("Splash onAdLoadFailed errorCode: " + maxError.getCode()
                    + "errorMsg: " + maxError.getMessage());

            mContext = null;
            // The context is always released, but the failure is reported only if neither the
            // timeout nor a success answered first.
            if (!mLoadCallBackFlag) {
                mLoadCallBackFlag = true;
                if (mAppOpenSplashListener != null) {
                    mAppOpenSplashListener.onAdLoadFailed(adUnitId, maxError.getCode(), maxError.getMessage());
                }
            }

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
            log("Splash onAdDisplayFailed ");
            mContext = null;
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, maxError.getCode(), maxError.getMessage());
            }

        }
    };


    /**
     * 开屏热启动，切換
     */
    public void loadHotSplash(String splashPid) {

        log("loadHotSplash");
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        mHotSplashPid = splashPid;
        if (mHotSplashPid == null) {
            return;
        }

        // Defers the load through a time task keyed by this instance's toString(). The context and
        // unit id are checked again when it fires, because a cold hide or failure may have cleared
        // them in the meantime.
        com.jh.utils.JJsg_2.getInstance().addTimeTask(toString(), new com.jh.utils.JJsg_2.JJsg_3() {
            @Override
            public void taskTimeDown() {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (mHotSplashPid == null) {
                    return;
                }
                com.jh.utils.U_2.LogDByDebug("net controller time down : " + AppOpenAdManager.this.toString());
                loadAd(mHotSplashPid, hotSplashAdListener);
            }
        });
    }

    public boolean showHotSplash() {

        log("showHotSplash ");
        // If nothing is ready, a reload is scheduled 1*60*1000 = 60000 ms later. Removing the
        // runnable first keeps only one reload pending across repeated calls.
        if (mContext != null && showHotSplashAdIfReady()) {
            return true;
        } else {
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.postDelayed(loadHotSplashRunnable, 1 * 60 * 1000);
            }
            return false;
        }
    }

    /**
     * Unlike the cold listener, nothing here is gated by mLoadCallBackFlag, so every event is
     * forwarded. Hiding goes through closeSplash so that the overlay is removed.
     */
    private MaxAdListener hotSplashAdListener = new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd ad) {

            log("HotSplash onAdLoaded ");
            if (mAppOpenSplashListener != null) {

                mAppOpenSplashListener.onAdLoaded(ad);
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

            log("HotSplash onAdDisplayed ");
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayed(ad);
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {

            log("HotSplash onAdHidden ");
            closeSplash(ad);
        }

        @Override
        public void onAdClicked(MaxAd ad) {

            log("HotSplash onAdClicked ");

            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdClicked(ad);
            }
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError maxError) {

            log("HotSplash onAdLoadFailed errorCode: " + maxError.getCode()
                    + "errorMsg: " + maxError.getMessage());
            // A failed hot load is retried after 60000 ms.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.postDelayed(loadHotSplashRunnable, 1 * 60 * 1000);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdLoadFailed(adUnitId, maxError.getCode(), maxError.getMessage());
            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {

            log("HotSplash onAdDisplayFailed ");
            // A display failure reloads right away instead of waiting a minute.
            if (mHandler != null) {
                mHandler.removeCallbacks(loadHotSplashRunnable);
                mHandler.post(loadHotSplashRunnable);
            }
            if (mAppOpenSplashListener != null) {
                mAppOpenSplashListener.onAdDisplayFailed(ad, maxError.getCode(), maxError.getMessage());
            }
        }
    };

    /**
     * Clears the flag shared with the cold flow, then defers the hot load through the same keyed
     * time task used by loadHotSplash.
     */
    private Runnable loadHotSplashRunnable = new Runnable() {
        @Override
        public void run() {

            log("loadHotSplash loadAppOpenAdRunnable run");

            mLoadCallBackFlag = false;
            com.jh.utils.JJsg_2.getInstance().addTimeTask(AppOpenAdManager.this.toString(), new com.jh.utils.JJsg_2.JJsg_3() {
                @Override
                public void taskTimeDown() {
                    if (mContext == null || ((Activity) mContext).isFinishing()) {
                        return;
                    }
                    if (mHotSplashPid == null) {
                        return;
                    }
                    com.jh.utils.U_2.LogDByDebug("net controller time down : " + AppOpenAdManager.this.toString());
                    loadAd(mHotSplashPid, hotSplashAdListener);
                }
            });
        }
    };


    /**
     * Reached from the SDK hide callback with the ad, and from the overlay touch with null, so the
     * listener's onAdHidden may get a null ad. It removes the overlay and posts an immediate
     * reload.
     */
    private void closeSplash(MaxAd ad) {
        if (isHotSplashClose) {
            return;
        }
        isHotSplashClose = true;

        removeFullScreenView();

        if (mHandler != null) {
            mHandler.removeCallbacks(loadHotSplashRunnable);
            mHandler.post(loadHotSplashRunnable);
        }
        if (mAppOpenSplashListener != null) {
            mAppOpenSplashListener.onAdHidden(ad);
        }
    }

    private boolean showSplashAdIfReady() {
        if (adIsReady()) {
            log("splash start show");
            mAppOpenAd.showAd();
            return true;
        }
        log("splash is not ready");
        return false;
    }

    /**
     * The overlay is added through runOnUiThread and showAd follows right away. The overlay's
     * touch handler closes the splash through the same path as the SDK hide callback.
     */
    private boolean showHotSplashAdIfReady() {
        if (adIsReady()) {
            log("hot splash start show");

            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    isHotSplashClose = false;
                    getFullScreenView().addFullScreenView(new com.jh.utils.BdQj.IU_2() {
                        @Override
                        public void onTouchCloseAd() {
                            log("splash onTouchCloseAd");
                            closeSplash(null);
                        }
                    });
                }
            });

            mAppOpenAd.showAd();
            return true;
        }
        log("splash is not ready");
        return false;
    }

    /**
     * Returns false before any load, or while the AppLovin SDK is not initialized.
     */
    private boolean adIsReady() {
        boolean isReady = false;
        if (hKc_2.getInstance().getApplovinSdk(mContext).isInitialized()) {
            if (mAppOpenAd != null) {
                isReady = mAppOpenAd.isReady();
            }
        }
        return isReady;
    }


    /**
     * Builds a new MaxAppOpenAd for every call. The listener passed in decides whether the cold or
     * the hot handling receives its events.
     */
    private void loadAd(String unitId, MaxAdListener maxAdListener) {

        log("loadAd");
        mAppOpenAd = new MaxAppOpenAd(unitId, mContext);
        mAppOpenAd.setListener(maxAdListener);

        mAppOpenAd.setRevenueListener(revenueListener);
        mAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd ad) {
                if (adReviewListener != null) {
                    adReviewListener.onCreativeIdGenerated(creativeId,ad);
                }
            }
        });
        mAppOpenAd.loadAd();

    }

    /**
     * Shared by every ad that loadAd creates; it forwards revenue only when a RevenueListener is
     * set.
     */
    MaxAdRevenueListener revenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd ad) {
            log("onAdRevenuePaid ");

            if (mRevenueListener != null) {
                mRevenueListener.onAdRevenuePaid(ad);
            }
        }
    };


    private void removeFullScreenView() {
        if (fullScreenViewUtil != null) {
            fullScreenViewUtil.removeFullScreenView();
        }
    }

    /**
     * Created lazily with the mContext current at first use and reused afterwards, even if
     * mContext changes later.
     */
    private com.jh.utils.BdQj getFullScreenView() {

        if (fullScreenViewUtil == null) {
            fullScreenViewUtil = new com.jh.utils.BdQj(mContext);
        }
        return fullScreenViewUtil;
    }

    /**
     * 设置广告审查监听器
     */
    public void setAdReviewListener(AdReviewListener listener) {
        adReviewListener = listener;
    }

    public interface AdReviewListener {
        /**
         * 广告审核事件，获取创造者id
         * Called when your ad transaction has processed a creative ID.
         *
         * @param creativeId The creative ID to be reported via your bid postback.
         * @param ad         The ad for which the review was generated.
         */
        void onCreativeIdGenerated(String creativeId, MaxAd ad);
    }

    /**
     * Posts a check after mRequestOutTime * 1000 ms, so the default 3 gives 3000 ms. If nothing
     * answered by then, it reports code 1 with a null unit id. A success does not cancel it; the
     * check simply finds the flag already set.
     */
    private void startTimeOutListener() {
        log("startTimeOutDetection RequestOutTime: " + mRequestOutTime);
        mLoadCallBackFlag = false;

        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!mLoadCallBackFlag) {
                        mLoadCallBackFlag = true;
                        log("request time out");
                        if (mAppOpenSplashListener != null) {
                            mAppOpenSplashListener.onAdLoadFailed(null, 1, "splash request timeout");
                        }
                    }
                }
            }, mRequestOutTime * 1000);
        }

    }


    private void log(String msg) {
        com.jh.utils.U_2.LogDByDebug(TAG + msg);
    }
}
