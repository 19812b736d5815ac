/*
 * Loads and shows an AppLovin MAX app-open ad as a splash. In the waterfall, the ad shows itself
 * as soon as it loads; as a bidding entry, it only reports its price until startShowAd.
 * startRequestAd takes the unit id from adIdVals, and loadAd builds a fresh MaxAppOpenAd wired to
 * the load, revenue and creative-id listeners. On load, the name of the serving network decides
 * the extra report parameters and the reporting flags, and the ad's revenue becomes the price
 * returned by getSDKPrice. Paid revenue is reported at once and again after two seconds with the
 * creative id attached.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;

import java.util.HashMap;

public class MaxSplashAdapter extends A_2 {

    public static final int ADPLAT_ID = 760;

    /**
     * MAX's own network names. Any other name is handled as a mediated sub-network by
     * setBidPlatformId, setWFPlatformId and the revenue report.
     */
    private static final String NETWORK_NAME = "AppLovin";
    private static final String NETWORK_NAME_EXCHANGE = "APPLOVIN_EXCHANGE";

    public static final int ADPLAT_C2S_ID = 859;
    private static final String TAG = "------Max Splash ";


    /**
     * Replaced on every load; isLoaded and startShowAd both read whichever instance is current.
     */
    private MaxAppOpenAd mMaxAppOpenAd;

    private String mPid;
    /**
     * Looked up from the child placement on each load; while null, bidding reports for
     * sub-networks stay disabled.
     */
    private m.JJsg_2 mVirIds = null;
    private String childPlacementId;

    /**
     * Revenue of the last loaded ad, reset to 0 at the start of each load so a failed load leaves
     * no stale price.
     */
    private double ecpm = 0;

    public MaxSplashAdapter(ViewGroup viewGroup, Context context, m.Op_2 adPlatConfig, m.bodi_2 adzConfig, r.BdQj adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener);
    }

    private void log(String msg) {
        if (this.isBidding()) {
            com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Max C2S Splash " + msg);
        } else {
            com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + TAG + msg);
        }
    }

    @Override
    public boolean startRequestAd() {

        // The context must be a live Activity, since the ad is built from it and shown on its UI
        // thread.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        String[] adIds = adPlatConfig.adIdVals.split(",");
        if (adIds.length < 1) {
            return false;
        }

        // Only the first comma-separated value is used as the unit id; "abc,def" loads unit abc.
        mPid = adIds[0];
        log("广告开始 pid : " + mPid);

        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // Cleared so the previous ad's creative id is not reported for this one.
        setCreativeId("");
        if (this.isBidding()) {
            reportChildBidRequest();
        }

        loadAd();
        return true;
    }

    private void loadAd() {
        ecpm = 0;
        // A fresh ad object is built per request, and the previous one is destroyed. Listeners are
        // attached before loadAd so no callback is missed.
        if (mMaxAppOpenAd != null) {
            mMaxAppOpenAd.destroy();
        }
        mMaxAppOpenAd = new MaxAppOpenAd(mPid, ctx);
        mMaxAppOpenAd.setListener(maxAdListener);
        mMaxAppOpenAd.setRevenueListener(maxAdRevenueListener);
        mMaxAppOpenAd.setAdReviewListener(new MaxAdReviewListener() {
            @Override
            public void onCreativeIdGenerated(@NonNull String creativeId, @NonNull MaxAd maxAd) {
                log("creativeId:" + creativeId);
                setCreativeId(creativeId);
            }
        });
        mMaxAppOpenAd.loadAd();

    }


    @Override
    public double getSDKPrice() {
        // Only a positive revenue is a price; zero or negative values are returned as 0.
        if (ecpm > 0) {
            return ecpm;
        }
        return 0;
    }

    /**
     * Cleared and refilled on each load by setBidPlatformId or setWFPlatformId, and handed out by
     * reference through getExtraReportParameter.
     */
    private volatile HashMap<String, Object> extraReportParameter = new HashMap<>();

    @Override
    public HashMap<String, Object> getExtraReportParameter() {
        return extraReportParameter;
    }

    private MaxAdListener maxAdListener = new MaxAdListener() {

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Results arriving after a timeout, or for a finishing Activity, are dropped without
            // any notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoaded ");
            String adLoadName = "";
            // A null network name becomes an empty string, which matters because setBidPlatformId
            // and setWFPlatformId switch on it and a switch on a null String throws.
            if (ad.getNetworkName() != null) {
                adLoadName = ad.getNetworkName();
            }
            log("mSplashLoadName: " + adLoadName);
            // The child placement id is used to look up the sub-network's virtual ids here, and to
            // store bidding prices in startShowAd.
            childPlacementId = com.jh.utils.Op_2.getInstance().getMaxBiddingReportPid(adLoadName, ad.getNetworkPlacement(), adzConfig, mPid, MaxSplashAdapter.this.isBidding());
            mVirIds = com.jh.utils.Op_2.getInstance()
                    .getMaxVirIdsByUnitid(childPlacementId, mPid);
            ecpm = ad.getRevenue();
            // As a bidding entry the revenue is only reported as a price and the ad waits for
            // startShowAd; in the waterfall a loaded splash is reported and shown at once.
            if (isBidding()) {
                setBidPlatformId(adLoadName);
                notifyPriceSuccess(ecpm);
            } else {
                setWFPlatformId(adLoadName);
                notifyRequestAdSuccess();
                startShowAd();
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            log("onAdDisplayed: ");
            notifyShowAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            log("onAdHidden: ");
            notifyCloseAd();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            log("onAdClicked: ");
            notifyClickAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadFailed: errorCode: " + error.getCode() + " errorMsg: " + error.getMessage());

            // Waterfall failures report the request here, because setWFPlatformId, which otherwise
            // reports it, runs only on success.
            if (!isBidding()) {
                reportRequestAd();
            }
            notifyRequestAdFail(error.getMessage());
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A display failure is also reported as a close, ending the splash the same way
            // onAdHidden does.
            log("onAdLoadFailed: errorCode: " + error.getCode() + " errorMsg: " + error.getMessage());
            notifyShowAdError(error.getCode(), error.getMessage());                      //展示失败
            notifyCloseAd();
        }
    };

    private MaxAdRevenueListener maxAdRevenueListener = new MaxAdRevenueListener() {
        @Override
        public void onAdRevenuePaid(MaxAd maxAd) {
            log("onAdRevenuePaid " + maxAd);
            if (maxAd != null) {
                String netWorkName = maxAd.getNetworkName();
                // Revenue from MAX's own networks is reported as an advertiser price; other
                // networks go through the reporter, keyed by the report pid.
                boolean isExchangeAd = TextUtils.equals(netWorkName, NETWORK_NAME) || TextUtils.equals(netWorkName, NETWORK_NAME_EXCHANGE);

                boolean canReport = com.jh.utils.J.canReportPurchase(maxAd.getRevenue(),
                        com.jh.utils.J.getAdzPlatByName(netWorkName), adzConfig.priceFilterMap);
                String reportPid = e0_2.getReportPid(maxAd,  adzConfig, isBidding());

                // Reported only when the price filter allows it and the revenue is positive.
                // Revenue is scaled by 1,000,000 before formatting, so 0.0005 becomes 500.
                if (canReport && maxAd.getRevenue() > 0) {
                    String price = com.common.common.utils.oq_2.BdQj(maxAd.getRevenue() * 1000000L);

                    if (isExchangeAd) {   //交易平台
                        reportAdvPrice(price, 1);
                    } else {     //非交易平台
                        com.jh.report.JJsg_2.getInstance().reportPrice(reportPid, price, mPid);
                    }
                }

                // The purchase record is built even when canReport is false; the flag travels with
                // it to reportMaxValue.
                com.jh.utils.BlmVC.bodi_2 adzPrice = new com.jh.utils.BlmVC.bodi_2(maxAd.getRevenue(), adPlatConfig.platId, adzConfig.adzCode, netWorkName);
                adzPrice.setPrecisionTypeStr(maxAd.getRevenuePrecision());
                reportMaxValue(adzPrice, isExchangeAd, reportPid, canReport);
            }
        }
    };


    private void reportMaxValue(final com.jh.utils.BlmVC.bodi_2 adzPrice, final boolean isExchangeAd,
                                final String reportPid, final boolean canReport) {
        // Runs on the main thread two seconds later and reads creativeId when it runs, so an id
        // delivered by onCreativeIdGenerated in the meantime is included.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adzPrice.setCreativeIdPrimary(creativeId);
                if (isExchangeAd) {
                    adzPrice.setCreativeId(creativeId);
                } else {
                    adzPrice.setCreativeId(com.jh.report.JJsg_2.getInstance().getCreativeId(reportPid));
                }
                com.jh.utils.BlmVC.getInstance().reportMaxAppPurchase(adzPrice, canReport);
            }
        }, 2000);
    }

    /**
     * For a bidding load, MAX's own network reports its own data, and the exchange is reported as
     * platform 871 under this adapter's platform id. Any other network turns off its own data
     * reporting; when virtual ids exist, it reports bidding only if their bidding flag is 1 and
     * attaches their ids.
     */
    private void setBidPlatformId(String netWorkName) {
        extraReportParameter.clear();
        switch (netWorkName) {
            case NETWORK_NAME:
                canReportData = true;
                break;
            case NETWORK_NAME_EXCHANGE: //联盟
                extraReportParameter.put("platformId", 871);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                canReportData = true;
                break;
            default: //子平台
                canReportData = false;
                if (mVirIds == null) {
                    canReportBidding = false;
                } else {
                    if (mVirIds.bidding == 1) {
                        canReportBidding = true;
                    } else {
                        canReportBidding = false;
                    }
                    extraReportParameter.put("platformId", mVirIds.platformId);
                    extraReportParameter.put("adzPlat", mVirIds.adzPlat);
                    extraReportParameter.put("adIdVals", mVirIds.virId);
                    extraReportParameter.put("isSubPlat", 3);
                    extraReportParameter.put("pPlatId", adPlatConfig.platId);
                }
                break;
        }
    }

    /**
     * Waterfall counterpart: the exchange maps to platform 805, and request reports are sent only
     * for MAX's own networks; sub-networks send none.
     */
    private void setWFPlatformId(String netWorkName) {
        extraReportParameter.clear();
        switch (netWorkName) {
            case NETWORK_NAME:
                canReportData = true;
                reportRequestAd();
                reportRequest();
                break;
            case NETWORK_NAME_EXCHANGE: //联盟
                canReportData = true;
                extraReportParameter.put("platformId", 805);
                extraReportParameter.put("isSubPlat", 3);
                extraReportParameter.put("pPlatId", adPlatConfig.platId);
                reportRequestAd();
                reportRequest();
                break;

            default: //子平台
                canReportData = false;
                break;
        }
    }

    @Override
    public void startShowAd() {
        log("startShowAd ");
        // Stores the bidding prices under the child placement from the last load before the ad is
        // shown.
        com.jh.report.JJsg_2.getInstance().saveBiddingPrice(childPlacementId, getAdPrice(), getLosePrice(), getLosePlat());

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The show is skipped unless the current ad reports ready, so calling without a
                // loaded ad does nothing.
                if (isLoaded()) {
                    mMaxAppOpenAd.showAd();
                }
            }
        });

    }

    @Override
    public boolean isLoaded() {
        if (mMaxAppOpenAd != null && mMaxAppOpenAd.isReady()) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    @Override
    public boolean isCacheRequest() {
        return false;
    }

}
