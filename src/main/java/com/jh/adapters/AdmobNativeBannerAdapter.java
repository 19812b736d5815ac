/*
 * Requests a Google Mobile Ads native ad using a two-part ad unit id. It rejects any response that
 * lacks a headline, call-to-action or image, or that carries video, and renders an accepted ad
 * into a banner view through a builder before reporting success. startRequestAd builds the loader
 * with the two listener fields. The loaded-ad listener builds a NativeAdView with its own media,
 * title, body and action views and stores the rendered banner in cacheBannerView, which
 * startShowAd later adds on the UI thread. The ad listener turns clicks, impressions and load
 * errors into base-class notifications, and onFinishClearCache drops both listeners and destroys
 * the native ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * 类描述:A4g 新广告对接
 * 功能描述:Admob 展示【广告】  展示自渲染广告
 */

public class AdmobNativeBannerAdapter extends bS_2 {

    // 广告平台id 标注：这个平台的唯一id
    public static final int ADPLAT_ID = 144;

    /**
     * Holds the view returned by the last successful render; startShowAd adds only this view, so
     * nothing is shown until onRenderSuccess has run.
     */
    private com.jh.view.JJsg_2 cacheBannerView;
    /**
     * Banner built from the current accepted ad; its render callback hands back the view that is
     * actually cached.
     */
    private com.jh.view.JJsg_2 nativeBannerView;
    private NativeAdView nativeAdView;
    private NativeAd mNativeAd;
    private String mPid;
    /**
     * Set by whichever of onAdClicked or onAdOpened fires first and reset for each newly accepted
     * ad, so a tap that raises both callbacks is reported as one click.
     */
    private boolean mHasBannerClick = false;

    public AdmobNativeBannerAdapter(ViewGroup rootView, Context context, m.Bal_2 adPlatConfig, m.bodi_2 adzConfig, r.JJsg_2 adapterListener) {
        super(rootView, context, adPlatConfig, adzConfig, adapterListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // adIdVals is comma-separated; only the first two entries are used and joined back with a
        // comma as the ad unit id, e.g. "a,b,c" gives "a,b". Fewer than two entries fall through
        // to return false.
        String[] ids = adPlatConfig.adIdVals.split(",");
        log("ids : " + ids);
        if (ids.length >= 2) {
            mPid = ids[0] + "," + ids[1];
            log("pid : " + mPid);
            if (TextUtils.isEmpty(mPid)) {
                return false;
            }
            // ctx is cast to Activity, so a request needs a live, non-finishing Activity;
            // otherwise it returns false.
            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // When the helper is not yet initialised, this call only starts initialisation and
                // returns false without loading an ad.
                if (!YybH_2.getInstance().isInit()) {
                    YybH_2.getInstance().initSDK(ctx, "", null);
                    return false;
                }
                log("start request");
                AdLoader.Builder builder = new AdLoader.Builder(ctx, mPid);
                // Image drawables are returned instead of URLs, multiple images may come back and
                // landscape media is requested; the loaded listener uses the first image as the
                // banner's main drawable.
                builder.forNativeAd(nativeAdLoadedListener).
                        withAdListener(adListener).
                        withNativeAdOptions(new NativeAdOptions.
                        Builder().
                        setReturnUrlsForImageAssets(false)
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE)
                        .setRequestMultipleImages(true)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT).
                                build());
                AdLoader adLoader = builder.build();
                adLoader.loadAd(getRequest(ctx));
                // true only means a load has started; the outcome arrives later through
                // nativeAdLoadedListener or adListener.onAdFailedToLoad.
                return true;
            }
        }

        return false;
    }


    /**
     * Runs four checks in order, each of which reports a failure and stops: missing headline,
     * missing call-to-action, video media content, and an empty or null image list.
     */
    private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener = new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
            log("onNativeAdLoaded");
            log("requestNativeAds unifiedNativeAd " + unifiedNativeAd);
            log("requestNativeAds unifiedNativeAd.getImages() " + unifiedNativeAd.getImages());
            log("requestNativeAds unifiedNativeAd.getHeadline() " + unifiedNativeAd.getHeadline());
            log("requestNativeAds unifiedNativeAd.getIcon() " + unifiedNativeAd.getIcon());
            log("requestNativeAds unifiedNativeAd.getCallToAction() " + unifiedNativeAd.getCallToAction());
            log("requestNativeAds unifiedNativeAd.getBody() " + unifiedNativeAd.getBody());
            if (unifiedNativeAd.getHeadline() == null) {
                log("requestNativeAds unifiedNativeAd.getHeadline() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }
            if (unifiedNativeAd.getCallToAction() == null) {
                log("requestNativeAds unifiedNativeAd.getCallToAction() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }
            // Video ads are rejected; a null media content skips this check and moves on to the
            // image test.
            if (unifiedNativeAd.getMediaContent() != null) {
                if (unifiedNativeAd.getMediaContent().hasVideoContent()) {
                    log("mediaView getMediaContent " + unifiedNativeAd.getMediaContent().hasVideoContent());
                    notifyRequestAdFail("onAdFailedToLoad");
                    return;
                }
            }
            if (unifiedNativeAd.getImages() == null || unifiedNativeAd.getImages().size() == 0) {
                log("requestNativeAds unifiedNativeAd.getImages() is null");
                notifyRequestAdFail("onAdFailedToLoad");
                return;
            }
            log("requestNativeAds success");
            // Only an ad that passed every check is kept, so onFinishClearCache destroys the last
            // accepted ad.
            mNativeAd = unifiedNativeAd;
            if (unifiedNativeAd.getResponseInfo() != null) {
                String creativeId = unifiedNativeAd.getResponseInfo().getResponseId();
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }

            // A new ad resets click tracking so that its first click is reported.
            mHasBannerClick = false;

            if (ctx != null && !((Activity) ctx).isFinishing()) {
                // The SDK views are created in code and registered on the NativeAdView before
                // setNativeAd. The same TextViews and MediaView are then handed to the builder for
                // layout.
                nativeAdView = new NativeAdView(ctx);

                MediaView mediaView = new MediaView(ctx);
                mediaView.setMediaContent(mNativeAd.getMediaContent());
                nativeAdView.setMediaView(mediaView);
                TextView titleView = new TextView(ctx);
                nativeAdView.setHeadlineView(titleView);
                TextView descView = new TextView(ctx);
                nativeAdView.setBodyView(descView);
                TextView actionView = new TextView(ctx);
                nativeAdView.setCallToActionView(actionView);
                nativeAdView.setNativeAd(mNativeAd);
                if (ctx != null && !((Activity) ctx).isFinishing()) {
                    // The description falls back to the headline when the body is empty, e.g. a
                    // body of "" shows the headline text there too. The main drawable comes from
                    // the first image, which exists because the list was checked to be non-empty.
                    nativeBannerView = new com.jh.view.JJsg_2.IU_2()
                            .setRenderType(1)
                            .setNativeAdLayout(nativeAdView)
                            .setMediaView(mediaView)
                            .setTitle(mNativeAd.getHeadline())
                            .setTitleView(titleView)
                            .setDesc(!TextUtils.isEmpty(mNativeAd.getBody()) ? mNativeAd.getBody() : mNativeAd.getHeadline())
                            .setDescView(descView)
                            .setCtaText(mNativeAd.getCallToAction())
                            .setActionView(actionView)
                            .setMediaLayoutType(0)
                            .setFixType(2)
                            .setMainDrawable(mNativeAd.getImages().get(0).getDrawable())
                            .build(ctx);

                    // Success is reported only after rendering: the rendered view is cached first,
                    // then success is reported. A render failure is reported as a load failure
                    // instead.
                    nativeBannerView.render(new com.jh.view.JJsg_2.tOwBd_2() {
                        @Override
                        public void onRenderSuccess(com.jh.view.JJsg_2 renderedView) {
                            cacheBannerView = renderedView;
                            notifyRequestAdSuccess();
                        }

                        @Override
                        public void onRenderFail(String msg) {
                            log("render fail");
                            notifyRequestAdFail("onAdFailedToLoad");
                        }
                    });
                }
            }
        }
    };


    // 展示广告
    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Adding is posted to the UI thread and skipped when no render has succeeded.
                    if (cacheBannerView != null) {
                        addAdView(cacheBannerView);
                    }
                }
            });
        }
    }

    /**
     * Impressions come from the SDK's onAdImpression rather than from startShowAd. Load errors are
     * reported with their numeric error code.
     */
    private AdListener adListener = new AdListener() {

        @Override
        public void onAdClicked() {
            // Code to be executed when the user clicks on an ad.
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                // 记录 广告点击次数
                notifyClickAd();
            }
        }

        @Override
        public void onAdClosed() {
            // Code to be executed when the user is about to return
            // to the app after tapping on an ad.
            log("onAdClosed");
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
            // Code to be executed when an ad request fails.
            log("FailedToLoad = " + adError.getCode());
            notifyRequestAdFail("FailedToLoad = " + adError.getCode());
        }

        @Override
        public void onAdImpression() {
            log("onAdImpression");
            notifyShowAd();
            // Code to be executed when an impression is recorded
            // for an ad.
        }

        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            log("onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            //Code after the user jumps to the advertising page
            log("Opened");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                //Advertising page click callback
                notifyClickAd();
            }
        }
    };

    /**
     * Delegates request building to a shared singleton, passing this adapter's ad unit id.
     */
    private AdRequest getRequest(Context context) {
        return BlmVC.getInstance().getRequest(context, null, mPid);
    }


    /**
     * 声明周期回调
     */
    @Override
    public void onFinishClearCache() {
        // Releases the listener references and the cached banner and destroys the stored native
        // ad.
        log("onFinishClearCache");
        if (nativeAdLoadedListener != null) {
            nativeAdLoadedListener = null;
        }
        if (adListener != null) {
            adListener = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        if (cacheBannerView != null) {
            cacheBannerView = null;
        }
    }

    /**
     * log日志 便于调试
     */
    private void log(String msg) {
        // Prefixes every message with the platform id from the config.
        String tag = this.adPlatConfig.platId + "------A4g Native Banner ";
        com.jh.utils.U_2.LogDByDebug(tag + msg);
    }
}
