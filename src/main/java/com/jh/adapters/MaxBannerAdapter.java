/*
 * Loads and shows an AppLovin MAX banner through one MaxAdView, then reports fills, prices and
 * revenue to the app's reporting helpers. startRequestAd builds the view on its first call and
 * reuses it for later loads. The MAX listener routes each result by isOutAdsPlat(). In that mode
 * the view refreshes itself and every load or failure is reported. Otherwise only the first result
 * after each request counts, guarded by isLoadBack, and auto refresh is stopped. Revenue callbacks
 * are handled two seconds late on mHandler, while needReportMaxUnionRequest and
 * extraReportParameter carry reporting state between loads, failures and shows.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.adv.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.common.common.utils.KJpn_2;
import com.common.common.utils.oq_2;
import com.jh.report.JJsg_2;
import com.jh.utils.BlmVC;
import com.jh.utils.J;
import com.jh.utils.Op_2;

import java.util.HashMap;

public class MaxBannerAdapter extends bS_2 {

    // max 平台对应的枚举id
    public static final int ADPLAT_ID = 760;
    /**
     * Built on the first successful pass through startRequestAd and reused afterwards; only
     * onFinishClearCache sets it back to null, after which the next request builds a new view with
     * fresh listeners and a new height.
     */
    private MaxAdView bannerAdView;
    /**
     * Reset to false before every load; in the non-out mode the first success or failure sets it
     * to true so any later callback for the same request is ignored.
     */
    private boolean isLoadBack;

    /**
     * Revenue of the last loaded ad as given by MAX, possibly raised to the floor price by
     * isErrorMetaPrice; returned by getSDKPrice.
     */
    private double ecpm = 0;
    private String mBannerLoadName = "";
    private String adNetWorkName = "";
    /**
     * Pixel height worked out once when the view is created, from the adaptive banner height in
     * dp; showBannerView uses it in both orientations.
     */
    private int mBannerHeight;
    /**
     * Last ad handed to the delayed revenue handler; reportJhAdvPrice reads it but reports only
     * while the revenue flag is still set.
     */
    private MaxAd maxRevenueAd = null;
    private String ZMaticooNetWorkName = "ZMaticoo";

    /**
     * Set to true after each show, so that the next load or failure in the out mode re-sends the
     * union request report; reportMaxUnionRequest sets it back to false.
     */
    private volatile boolean needReportMaxUnionRequest = false;   //是否上报 max applovin 聚合请求
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>(); //max applovin 请求上报的额外参数
    private String childPlacementId;         //聚合二方，三方 Bidding PID
    private String mPid;

    public MaxBannerAdapter(ViewGroup viewGroup, Context context, m.Bal_2 adPlatConfig, m.bodi_2 adzConfig, r.JJsg_2 adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener);
    }

    @Override
    protected int getMediationType() {
        return 3;
    }

    @Override
    public double getSDKPrice() {
        return ecpm;
    }

    @Override
    protected String getAdNetworkName() {
        return adNetWorkName;
    }

    @Override
    public boolean startRequestAd() {
        // Only the first comma-separated entry is used as the ad unit id. The length check only
        // catches strings made of commas alone, such as ",", for which split returns an empty
        // array; an empty string gives one empty entry, which the isEmpty check below rejects.
        String[] adIdVal = adPlatConfig.adIdVals.split(",");
        if (adIdVal.length < 1) {
            return false;
        }

        mPid = adIdVal[0];
        log("广告开始 pid : " + mPid);
        // ctx is cast to Activity here and in later methods, so the adapter needs an Activity
        // context.
        if (TextUtils.isEmpty(mPid) || ctx == null || ((Activity)ctx).isFinishing()) {
            return false;
        }

        if (!hKc_2.getInstance().InitAtRequest()) {
            return false;
        }
        // If the SDK is not ready yet, this call starts its initialisation and fails the request;
        // a later request made after initialisation goes on.
        if (!hKc_2.getInstance().isInit()) {
            log(" no init no request ");
            hKc_2.getInstance().getApplovinSdk(ctx).setMediationProvider("max");
            hKc_2.getInstance().initSDK(ctx, "", null);
            return false;
        }

        // Each request takes the first load or fail result that comes after it.
        isLoadBack = false;
        // On reuse only the union request report and a reload are done; the listeners and height
        // set at creation stay in place.
        if (null != bannerAdView) {
            reportMaxUnionRequest();
            setStartRotaRequestTime(System.currentTimeMillis());
            bannerAdView.loadAd();
        } else {
            // 创建 Banner 视图
            bannerAdView = new MaxAdView(mPid, (Activity)ctx);
            bannerAdView.setAdReviewListener(new MaxAdReviewListener() {
                @Override
                public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                    log( "creativeId:" + creativeId);
                    setCreativeId(creativeId);
                }
            });
            bannerAdView.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdClicked(MaxAd maxAd) {
                    log(" Banner onAdClicked : ");
                    notifyClickAd();
                }

                @Override
                public void onAdCollapsed(MaxAd maxAd) {
                    log(" Banner onAdCollapsed : ");
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    log(" Banner onAdDisplayFailed : ");
                    notifyShowAdError(maxError.getCode(), maxError.getMessage());
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    log(" Banner onAdDisplayed : ");
                    setSdkShowCallback(true);
                    reportJhAdvPrice();
                }

                @Override
                public void onAdExpanded(MaxAd maxAd) {
                    log(" Banner onAdExpanded : ");
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    log(" Banner onAdHidden : ");
                    notifyCloseAd();
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                    log(" Banner onAdLoadFailed code: " + maxError.getCode() + " msg: " + maxError.getMessage() + " isOutAdsPlat " + isOutAdsPlat());
                    if (isOutAdsPlat()) {
                        HashMap<String, Object> reportMap = new HashMap<>(getExtraReportParameter());
                        boolean lastReportStatus = canReportData;
                        if (!reportMap.isEmpty()) {
                            canReportData = true;
                            extraReportParameter.clear();
                        }
                        if (needReportMaxUnionRequest) {
                            reportMaxUnionRequest();
                        }
                        reportRequestAd();
                        notifyRequestAdFail(maxError.getCode() + "");
                        if (!reportMap.isEmpty()) {
                            canReportData = lastReportStatus;
                            extraReportParameter.putAll(reportMap);
                        }
                        setStartRotaRequestTime(System.currentTimeMillis());
                    } else {
                        // In the non-out mode only the first result after a request counts; a
                        // second failure or a failure after a load is dropped.
                        if (isLoadBack) {
                            return;
                        }
                        isLoadBack = true;
                        reportRequestAd();
                        notifyRequestAdFail(maxError.getCode() + "");
                    }
                }

                @Override
                public void onAdLoaded(final MaxAd maxAd) {
                    log(" Banner onAdLoaded : maxAd " + maxAd + " isOutAdsPlat " + isOutAdsPlat());
                    if (isOutAdsPlat()) {
                        setOnOutBannerAdLoaded(maxAd);
                    } else {
                        setOnBannerAdLoaded(maxAd);
                    }
                }
            });

            // max 获取广告收益回调
            bannerAdView.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(@NonNull final MaxAd ad) {
                    log("onAdRevenuePaid " + ad);
                    // 延迟 2 秒处理收益回调
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setSdkRevenueCallback(true);
                            maxRevenueAd = ad;
                            if (null != ad) {
                                if (TextUtils.equals(ad.getNetworkName(), ZMaticooNetWorkName)) {
                                    if (isSdkShowCallback()) {
                                        reportJhAdvPrice();
                                    }
                                } else {
                                    log("缓存平台非Zmaticoo 直接上报价格新事件");
                                    reportAdsRevenue(ad);
                                }
                            }
                        }
                    }, 2000);
                }
            });

            int adHeightDp;
            // In landscape the adaptive size uses a fixed 360 dp width, matching the 360 width
            // that showBannerView gives the layout.
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                adHeightDp = MaxAdFormat.BANNER.getAdaptiveSize((Activity)ctx).getHeight();
            } else {
                adHeightDp = MaxAdFormat.BANNER.getAdaptiveSize(360, ctx).getHeight();
            }
            mBannerHeight = AppLovinSdkUtils.dpToPx(ctx, adHeightDp);
            bannerAdView.setExtraParameter("adaptive_banner", "true");

            Ni_2.getInstance().addMaxAmazonBanner(ctx, adzConfig, bannerAdView);

            reportMaxUnionRequest();
            setStartRotaRequestTime(System.currentTimeMillis());
            // In the non-out mode auto refresh is stopped, so each new banner comes only from an
            // explicit startRequestAd.
            if (!isOutAdsPlat()) {
                setStopBannerAutoRefresh(true);
            }
            if (null == bannerAdView) {
                return false;
            }
            bannerAdView.loadAd();
        }
        return true;
    }

    // ZMaticoo 收益在展示回调后上报
    @Override
    public void reportJhAdvPrice() {
        log("reportJhAdvPrice isSdkRevenueCallback " + isSdkRevenueCallback() + " isSdkShowCallback "
                + isSdkShowCallback() + " maxRevenueAd " + maxRevenueAd);
        // The revenue flag is cleared before reporting, so when both the show callback and the
        // revenue callback reach this method, the revenue is reported once.
        final MaxAd ad = maxRevenueAd;
        if (isSdkRevenueCallback() && null != ad) {
            setSdkRevenueCallback(false);
            if (TextUtils.equals(ad.getNetworkName(), ZMaticooNetWorkName)) {
                reportAdsRevenue(ad);
            }
        }
    }

    @Override
    public boolean canShowOrCacheLoad() {
        return !isOutAdsPlat();
    }

    /**
     * maxAd 收益上报
     * @param ad
     */
    private void reportAdsRevenue(MaxAd ad) {
        setSdkRevenueCallback(false);
        AdsManager.getInstance().ecpmCallBack(adzConfig.adzType, ad.getRevenue());
        String netWorkName = ad.getNetworkName();
        boolean reported = J.canReportPurchase(
                ad.getRevenue(), J.getAdzPlatByName(netWorkName), adzConfig.priceFilterMap);
        // AppLovin and APPLOVIN_EXCHANGE fills report price through reportAdvPrice; other networks
        // go through JJsg_2 with the pid from e0_2.getReportPid.
        boolean isApplovin = TextUtils.equals(netWorkName, "AppLovin");
        boolean isApplovinExchange = TextUtils.equals(netWorkName, "APPLOVIN_EXCHANGE");
        boolean isApplovinNetWork = false;
        if (isApplovin|| isApplovinExchange) {
            isApplovinNetWork = true;
        }
        boolean zMaticooNeedReport = true;
        // A ZMaticoo ad whose show callback has not arrived still reports its price event, but
        // with price "0", and its purchase report is not flagged as reportable.
        if (!isSdkShowCallback() && TextUtils.equals(ZMaticooNetWorkName, netWorkName)) {
            zMaticooNeedReport = false;
        }
        String reportPid = e0_2.getReportPid(ad, adzConfig, isBidding());
        if (reported && ad.getRevenue() > 0) {
            // Revenue is scaled by 1,000,000 before formatting; for example, 0.0025 becomes 2500
            // before oq_2.BdQj formats it.
            String price = oq_2.BdQj(ad.getRevenue() * 1000000);
            if (!zMaticooNeedReport) { //ZMaticoo 未展示时上报 0 价格
                price = "0";
            }
            if (isApplovinNetWork) {
                reportAdvPrice(price, 1);
            } else {
                JJsg_2.getInstance().reportPrice(reportPid, price, mPid);
            }
            reportUnionAdvPrice(price);
        }
        BlmVC.bodi_2 revenue = new BlmVC.bodi_2(ad.getRevenue(),
                adPlatConfig.platId, adzConfig.adzCode, netWorkName);
        // Revenue is marked invalid when no show callback has been seen for this ad.
        revenue.setInvalidRevenue(!isSdkShowCallback());
        revenue.setPrecisionTypeStr(ad.getRevenuePrecision());
        revenue.setCreativeIdPrimary(creativeId);
        if (isApplovinNetWork) {
            revenue.setCreativeId(creativeId);
        } else {
            String reportCreativeId = JJsg_2.getInstance().getCreativeId(reportPid);
            revenue.setCreativeId(reportCreativeId);
        }
        BlmVC.getInstance().reportMaxAppPurchase(revenue, reported && zMaticooNeedReport);
        // The show flag is cleared so the next ad must be displayed again before its revenue
        // counts as valid.
        setSdkShowCallback(false);
    }

    /**
     * Uses floorPrice when bidding and adPlatConfig.price otherwise. For a Facebook fill with ecpm
     * 0.5 and floor 1.2, ecpm becomes 1.2 and the method returns true. This changes ecpm as a side
     * effect.
     */
    private boolean isErrorMetaPrice() {
        double price = 0d;
        if (isBidding()) {
            price = floorPrice;
        } else {
            price = adPlatConfig.price;
        }
        // Facebook 价格低于底价时按底价处理
        if (ecpm < price && "Facebook".equalsIgnoreCase(mBannerLoadName)) {
            ecpm = price;
            return true;
        }
        return false;
    }

    //广告请求数据数据上报相关
    //===================================================================

    private void reportMaxUnionRequest() {
        // The flag is cleared before reporting, so each show leads to at most one re-sent union
        // request.
        needReportMaxUnionRequest = false;
        reportUnionRequest();
    }

    @Override
    public Integer getMaxExchangePlatId() {
        if (isBidding()) {
            return 871; //当前 max 聚合平台 bid pid
        } else {
            return 805; //当前 max 聚合平台非 bid pid
        }
    }

    /**
     * max 聚合二方，三方返回
     */
    private void setWFPlatformId(String netWorkName) {
        // mBannerLoadName starts as "" and is only replaced by non-null names, so this switch
        // never sees null. Each fill sets its own extras.
        extraReportParameter.clear();
        // AppLovin reports with no extras and APPLOVIN_EXCHANGE adds three fields. Any other
        // network turns canReportData off, which onAdLoadFailed only overrides while extras are
        // present.
        switch (netWorkName) {
            case "AppLovin":
                canReportData = true;
                reportRequestAd();
                break;
            case "APPLOVIN_EXCHANGE":
                canReportData = true;
                extraReportParameter.put("platformId", getMaxExchangePlatId());
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                break;
            default:
                canReportData = false;
                break;
        }
    }

    //广告请求数据数据上报
    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    //===================================================================

    /**
     * 副流量加载成功回调
     * @param maxAd
     */
    private void setOnOutBannerAdLoaded(MaxAd maxAd) {
        //副流量需要补发正流量请求数据
        if (needReportMaxUnionRequest) {
            reportMaxUnionRequest();
        }
        if (maxAd.getNetworkName() != null) {
            mBannerLoadName = maxAd.getNetworkName();
        }
        log(" Banner Loaded name : " + mBannerLoadName + " pid " + maxAd.getNetworkPlacement());
        childPlacementId = Op_2.getInstance().getMaxBiddingReportPid(mBannerLoadName,
                maxAd.getNetworkPlacement(), adzConfig, mPid, isBidding());
        ecpm = maxAd.getRevenue();
        // A filled-value event is sent when the price was raised to the floor or is not positive.
        // adNetWorkName is updated only in that case, so getAdNetworkName can name an earlier
        // fill.
        if (isErrorMetaPrice() || ecpm <= 0) {
            reportFilledValueEvent(mBannerLoadName, childPlacementId, maxAd.getRevenue());
            adNetWorkName = mBannerLoadName;
        }
        setWFPlatformId(mBannerLoadName);
        reportMaxBidPriceRequestSuccess(J.getMaxPriceSuccessPlat(maxAd,
                adzConfig, isBidding()), childPlacementId, mPid);
        // If auto refresh is running, the fill is treated as a refresh and shown at once.
        // Otherwise refresh is stopped again and base state is reset. Success is then reported,
        // and showing waits for startShowAd.
        if (!isStopBannerAutoRefresh()) {
            //自动刷新
            notifyAutoRefreshRequestAdSuccess();
            setAutoRefreshShow(true);
            startShowAd();
        } else {
            setStopBannerAutoRefresh(true);
            resetReuseBannerBaseParameter();
            notifyRequestAdSuccess();
        }
        setStartRotaRequestTime(System.currentTimeMillis());
    }

    /**
     * 聚合设置相关回调
     * @param maxAd
     */
    private void setOnBannerAdLoaded(MaxAd maxAd) {
        // Runs only for the first result after a request and only while the view still exists.
        if (null != bannerAdView && !isLoadBack) {
            isLoadBack = true;
            if (maxAd.getNetworkName() != null) {
                mBannerLoadName = maxAd.getNetworkName();
            }

            log(" Banner Loaded name : " + mBannerLoadName + " pid " + maxAd.getNetworkPlacement());

            childPlacementId = Op_2.getInstance().getMaxBiddingReportPid(mBannerLoadName,
                    maxAd.getNetworkPlacement(), adzConfig, mPid, isBidding());
            ecpm = maxAd.getRevenue();
            if (isErrorMetaPrice() || ecpm <= 0) {
                reportFilledValueEvent(mBannerLoadName, childPlacementId, maxAd.getRevenue());
                adNetWorkName = mBannerLoadName;
            }
            setWFPlatformId(mBannerLoadName);
            notifyRequestAdSuccess();
            reportMaxBidPriceRequestSuccess(J.getMaxPriceSuccessPlat(maxAd,
                    adzConfig, isBidding()), childPlacementId, mPid);
        }
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity)ctx).isFinishing()) {
            return;
        }

        // The bidding price is saved on the calling thread before the view work is posted.
        JJsg_2.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());
        ((Activity)ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }

    private void showBannerView() {
        RelativeLayout.LayoutParams layoutParams;
        if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, mBannerHeight);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    KJpn_2.Op(ctx, 360), mBannerHeight);
        }
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // 针对部分使用admob渠道的广告特殊处理 设置底边margin
        if ("Google Admob".equalsIgnoreCase(mBannerLoadName) ||
                "Google Ad Manager".equalsIgnoreCase(mBannerLoadName)) {
            layoutParams.bottomMargin = J.getAdmobBannerBottomMargin();
        }
        // The view can be destroyed by onFinishClearCache before this posted work runs; in that
        // case nothing is shown or reported.
        if (null == bannerAdView) {
            return;
        }
        notifyShowAd();
        addAdView(bannerAdView, layoutParams);
        setAutoRefreshShow(false);
        //副流量需要补发正流量请求数据
        needReportMaxUnionRequest = true;
        bannerAdView.setVisibility(View.VISIBLE);
        startAutoRefreshShow();
    }

    // 仅副流量开启自动刷新
    @Override
    public void startAutoRefreshShow() {
        // Auto refresh is restarted only in the out mode; in the other mode the view stays stopped
        // after each show.
        if (bannerAdView != null && isOutAdsPlat()) {
            super.setStopBannerAutoRefresh(false);
            bannerAdView.startAutoRefresh();
        }
    }

    @Override
    public void setStopBannerAutoRefresh(boolean stop) {
        log(" setStopBannerAutoRefresh " + stop + " bannerAdView " + bannerAdView);
        super.setStopBannerAutoRefresh(stop);
        if (stop) {
            stopAutoRefreshShow();
        }
    }

    //  auto refresh 暂停
    @Override
    public void stopAutoRefreshShow() {
        if (bannerAdView != null) {
            super.setStopBannerAutoRefresh(true);
            // Set before stopAutoRefresh so that MAX pauses refresh at once instead of after the
            // current cycle.
            bannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
            bannerAdView.stopAutoRefresh();
        }
    }

    @Override
    public void onResume() {
        log("onResume");
        if (bannerAdView != null) {
            // Resume and pause only toggle visibility; the view and its load state are kept.
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishClearCache() {
        // In the out mode the view is kept across cache clears so that its auto refresh keeps
        // working.
        if (isOutAdsPlat()) {
            return;
        }
        if (rootView != null && bannerAdView != null) {
            rootView.removeView(bannerAdView);
        }
        if (bannerAdView != null) {
            // The listener is detached before destroy so that no late MAX callback reaches this
            // adapter.
            bannerAdView.setListener(null);
            bannerAdView.destroy();
            bannerAdView.removeAllViews();
            bannerAdView = null;
        }
    }

    @Override
    public boolean isCacheRequest() {
        // Always false, so this banner is never treated as a cache request.
        return false;
    }

    private void log(String msg) {
        com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Max Banner " + msg);
    }
}
