/*
 * Loads an AppLovin MAX native ad for a single ad unit id, renders a banner template for it and
 * binds the ad into that template, reporting the ad's revenue as its price. startRequestAd checks
 * SDK readiness, creates a MaxNativeAdLoader with creative-id and native-ad listeners, and starts
 * the load. onNativeAdLoaded stores the ad and its revenue, fills report parameters from the
 * network name and calls renderBannerView. That method builds the template, wraps it in a
 * MaxNativeAdView and has the loader render into it before success is reported. startShowAd adds
 * that view, and onFinishClearCache removes it and destroys the loader and ad.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import java.util.HashMap;

public class MaxC2sNativeBannerAdapter extends bS_2 {
    // 广告平台id 标注：这个平台的唯一id
    public static final int ADPLAT_C2S_ID = 145;
    private String mPid;
    private MaxAd loadedNativeAd;
    private MaxNativeAdView maxNativeAdView;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * Revenue of the last loaded ad, reset to 0 at construction and at each request.
     */
    private double ecpm;
    /**
     * Extra report fields, cleared on each load and filled only for the exchange network.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    public MaxC2sNativeBannerAdapter(ViewGroup rootView, Context context, m.Bal_2 adPlatConfig, m.bodi_2 adzConfig, r.JJsg_2 adapterListener) {
        super(rootView, context, adPlatConfig, adzConfig, adapterListener);
        ecpm = 0;

    }

    @Override
    public boolean startRequestAd() {
        // Only the first entry is used as the ad unit id. split drops trailing empty strings, so a
        // value of "," gives no entries and fails here, while an empty value gives one empty entry
        // that fails the isEmpty check.
        String[] ids = adPlatConfig.adIdVals.split(",");
        if (ids.length < 1) {
            return false;
        }
        mPid = ids[0];
        log("广告开始 pid : " + mPid);
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // There are two readiness gates. If InitAtRequest is false the request fails outright.
            // If the SDK is not yet initialised, the mediation provider is set to "max" and
            // initialisation starts, but this attempt fails without loading.
            if (!hKc_2.getInstance().InitAtRequest()) {
                return false;
            }
            if (!hKc_2.getInstance().isInit()) {
                hKc_2.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
                hKc_2.getInstance().initSDK(ctx, "", null);

                return false;
            }
            this.ecpm = 0;
            // A fresh loader is built for each request, and both listeners are attached before
            // loadAd is called.
            nativeAdLoader = new MaxNativeAdLoader(mPid, ctx);
            nativeAdLoader.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(String creativeId, MaxAd maxAd) {
                    log("creativeId:" + creativeId);
                    setCreativeId(creativeId);
                }
            });
            nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                @Override
                public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd maxAd) {
                    log("onNativeAdLoaded MaxNativeAdView " + nativeAdView + " MaxAd " + maxAd);
                    // A null ad is treated as a failed load.
                    if (maxAd == null) {
                        notifyRequestAdFail("");
                        return;
                    }
                    String revenuePrecision = maxAd.getRevenuePrecision();
                    // This revenue feeds getSDKPrice and is also the price passed to
                    // notifyRequestAdSuccess once rendering succeeds.
                    ecpm = maxAd.getRevenue();
                    String networkName = maxAd.getNetworkName();
                    log("Max auction success price " + ecpm + " network " + networkName + " getRevenuePrecision " + revenuePrecision);
                    loadedNativeAd = maxAd;
                    // The network name selects the extra report fields before rendering starts.
                    setBidPlatformId(networkName);
                    renderBannerView(ecpm, maxAd);
                }

                @Override
                public void onNativeAdLoadFailed(String nativeAdUnitId, MaxError error) {
                    log(" onNativeAdLoadFailed error" + error.getMessage());
                    notifyRequestAdFail("");
                }

                @Override
                public void onNativeAdClicked(MaxAd ad) {
                    log(" onNativeAdClicked ");
                    // 记录 广告点击次数
                    notifyClickAd();
                }

                @Override
                public void onNativeAdExpired(MaxAd ad) {
                    log(" onNativeAdExpired ");
                }
            });

            if (nativeAdLoader != null) {
                nativeAdLoader.loadAd();
            }

            return true;
        }
        return false;
    }

    /**
     * Builds an empty FrameLayout-based template shaped by the ad's media aspect ratio. On render
     * success, the template is bound through createNativeAdView and the loader fills it with
     * loadedNativeAd. price is the revenue captured at load time.
     */
    private void renderBannerView(double price, MaxAd maxAd) {
        MaxNativeAd nativeAd = loadedNativeAd.getNativeAd();
        FrameLayout nativeAdLayout = new FrameLayout(ctx);
        new com.jh.view.JJsg_2.IU_2()
                .setRenderType(2)
                .setNativeAdLayout(nativeAdLayout)
                .setMediaLayoutType(3)
                .setFixType(2)
                .setRatio(nativeAd.getMediaContentAspectRatio())
                .build(ctx)
                .render(new com.jh.view.JJsg_2.tOwBd_2() {
                    @Override
                    public void onRenderSuccess(com.jh.view.JJsg_2 renderedView) {
                        log("onRenderSuccess ");
                        maxNativeAdView = createNativeAdView(renderedView);
                        // If onFinishClearCache has already released the loader or ad, or there is
                        // no root view, the render ends as a failed request instead of binding.
                        if (nativeAdLoader == null || loadedNativeAd == null || rootView == null) {
                            notifyRequestAdFail("");
                            return;
                        }
                        nativeAdLoader.render(maxNativeAdView, loadedNativeAd);
                        notifyRequestAdSuccess(price);
                        // After success, reports the winning price details together with the ad's
                        // network placement and this ad unit id.
                        reportMaxBidPriceRequestSuccess(com.jh.utils.J.getMaxPriceSuccessPlat(maxAd, adzConfig, isBidding()),
                                maxAd.getNetworkPlacement(), mPid);
                    }

                    @Override
                    public void onRenderFail(String error) {
                        log("onRenderFail ");
                        notifyRequestAdFail("");
                    }
                });
    }

    // 展示广告
    @Override
    public void startShowAd() {
        log("startShowAd ");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            // Showing needs both a loaded ad and a bound view; notifyShowAd is sent here, just
            // before the view is added.
            if (loadedNativeAd == null || maxNativeAdView == null) {
                return;
            }
            notifyShowAd();
            addAdView(maxNativeAdView);
        }
    }

    private MaxNativeAdView createNativeAdView(com.jh.view.JJsg_2 adview) {
        // Maps the template's resource ids for media, title, body, icon, options and
        // call-to-action, so the loader knows where to place each asset.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(adview)
                .setMediaContentViewGroupId(adview.getMediaViewResId())
                .setTitleTextViewId(adview.getTitleResId())
                .setBodyTextViewId(adview.getDescResId())
                .setIconImageViewId(adview.getIconViewResId())
                .setOptionsContentViewGroupId(adview.getAdchoiceViewResId())
                .setCallToActionButtonId(adview.getActionResId())
                .build();

        return new MaxNativeAdView(binder, ctx);
    }

    /**
     * 声明周期回调
     */
    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // The view is removed only when rootView exists. A failed load or render leaves no view,
        // and its loader is destroyed too.
        if (maxNativeAdView != null) {
            if (rootView != null) {
                rootView.removeView(maxNativeAdView);
                maxNativeAdView = null;
            }
            // The ad is destroyed before its loader, and loadedNativeAd is nulled so that a later
            // render callback fails its null check.
            if (nativeAdLoader != null && loadedNativeAd != null) {
                nativeAdLoader.destroy(loadedNativeAd);
                nativeAdLoader.destroy();
                loadedNativeAd = null;
            }
        } else if (nativeAdLoader != null) {
            nativeAdLoader.destroy();
        }
    }


    @Override
    public double getSDKPrice() {
        // Non-positive revenue is reported as 0, e.g. -1 gives 0 while 0.8 gives 0.8.
        return ecpm > 0 ? ecpm : 0d;
    }

    /**
     * log日志 便于调试
     */
    private void log(String msg) {
        String tag = this.adPlatConfig.platId + "------Max C2S Native Banner ";
        com.jh.utils.U_2.LogDByDebug(tag + msg);
    }

    /**
     * Only APPLOVIN_EXCHANGE adds fields: the exchange platform id from getMaxExchangePlatId,
     * isSubPlat 3, and this config's platId as the parent. Any other network leaves the map empty,
     * and a null name throws in the string switch.
     */
    private void setBidPlatformId(String networkName) {
        extraReportParameter.clear();
        switch (networkName){
            case "APPLOVIN_EXCHANGE":
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                break;
        }
    }

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        // Returns the live map itself, so later loads change what a caller holds.
        return extraReportParameter;
    }

    @Override
    public Integer getMaxExchangePlatId() {
        // bidding的平台id
        return 146;
    }

}
