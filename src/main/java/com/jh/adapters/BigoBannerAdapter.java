/*
 * Loads and shows a Bigo banner, either as a plain waterfall entry or as a bidding entry that
 * reports a price. startRequestAd reads an app id and a slot id from adIdVals. If the SDK is not
 * yet initialised, it starts initialisation and returns false; otherwise it builds a banner loader
 * wired to adLoadListener. That listener keeps the loaded BannerAd in mBannerAd, attaches
 * interaction callbacks and reports success. startShowAd later moves that ad's view into the
 * adapter's container on the UI thread, and receiveBidResult sends the auction outcome back
 * through the ad's bid.
 */
package com.jh.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.Map;

import sg.bigo.ads.api.AdBid;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public class BigoBannerAdapter extends bS_2 {

    public static final int ADPLAT_ID = 154;
    public static final int ADPLAT_C2S_ID = 224;

    /**
     * Set only by a successful load and destroyed and cleared in onFinishClearCache, so show and
     * bid-result calls after a cache clear find nothing to act on.
     */
    private BannerAd mBannerAd;

    public BigoBannerAdapter(ViewGroup viewGroup, Context context, m.Bal_2 adPlatConfig, m.bodi_2 adzConfig, r.JJsg_2 adapterListener) {
        super(viewGroup, context, adPlatConfig, adzConfig, adapterListener);

    }

    /**
     * Tags bidding and non-bidding instances differently, after the platform id, so their log
     * lines can be told apart.
     */
    private void log(String msg) {
        if (this.isBidding()) {
            com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Bigo C2S Banner " + msg);
        } else {
            com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Bigo Banner " + msg);
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (adLoadListener != null) {
            adLoadListener = null;
        }
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, String auctionId, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, auctionId, extra);
        // Only a bidding instance whose loaded ad carries an AdBid is notified. On a loss the
        // winner price is multiplied by 1000, the inverse of the division in onAdLoaded: a winner
        // price of 0.003 is sent as 3.0, with loss reason code 101.
        if (this.isBidding() && mBannerAd != null && mBannerAd.getBid() != null) {
            AdBid bid = mBannerAd.getBid();
            if (win) {
                bid.notifyWin(0,  "");
            } else {
                // 上报竞败原因码
                bid.notifyLoss(winnerPrice * 1000, "", 101);
            }
        }
    }

    @Override
    public boolean startRequestAd() {
        log(" startRequestAd 广告开始");
        // adIdVals must hold at least "appId,slotId"; "123,456" gives appId 123 and pid 456, while
        // a value without a comma yields one element and the request is rejected.
        String[] adIds = adPlatConfig.adIdVals.split(",");
        String appId, pid;
        if (adIds.length >= 2) {
            appId = adIds[0];
            pid = adIds[1];
        } else {
            return false;
        }

        log("pid : " + pid);

        // The context must be an Activity that is not finishing, and the app id must be non-empty.
        if (TextUtils.isEmpty(appId) || null == pid ||
                ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // On the first request the SDK is only started and false is returned, so an ad is actually
        // loaded by a later request made after initialisation.
        if (!thH_2.getInstance().isInit()) {
            thH_2.getInstance().initSDK(ctx, appId, null);
            return false;
        } else {
            log("start request");
            // Only the standard banner size is requested; the result arrives through
            // adLoadListener.
            BannerAdRequest bannerAdRequest = new BannerAdRequest.Builder()
                    .withSlotId(pid)
                    .withAdSizes(AdSize.BANNER).build();
            BannerAdLoader bannerAdLoader = new BannerAdLoader.Builder()
                    .withAdLoadListener(adLoadListener).build();
            bannerAdLoader.loadAd(bannerAdRequest);

        }
        log("return true");
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd ");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView();
            }
        });
    }

    private void showBannerView() {
        if (mBannerAd != null && mBannerAd.adView() != null) {
            // A view can have only one parent in Android, so the ad view is detached from any
            // earlier container before being added again.
            ViewGroup parentViewGroup = (ViewGroup) mBannerAd.adView().getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(mBannerAd.adView());
            }
            addAdView(mBannerAd.adView());
        }
    }

    AdLoadListener<BannerAd> adLoadListener = new AdLoadListener<BannerAd>() {
        @Override
        public void onError(@NonNull AdError adError) {
            log("onError : " + adError.getMessage());
            notifyRequestAdFail("onError");
        }

        @Override
        public void onAdLoaded(@NonNull BannerAd bannerAd) {
            // A load without a view counts as a failure, since there would be nothing to add on
            // show.
            if (bannerAd == null || bannerAd.adView() == null) {
                notifyRequestAdFail("adView null");
                return;
            }

            mBannerAd = bannerAd;

            String creativeId = mBannerAd.getCreativeId();
            log("creativeId:" + creativeId);
            setCreativeId(creativeId);

            mBannerAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdError(@NonNull AdError adError) {
                    //广告展示错误 会返回信息
                    log("onAdError : " + adError.getMessage());
                }

                @Override
                public void onAdClosed() {
                    //广告关闭回调
                    log("onAdClosed");
                }

                @Override
                public void onAdImpression() {
                    //广告曝光回调
                    log("onAdImpression");
                    // The show is reported when the SDK records an impression, not when the view
                    // is added.
                    notifyShowAd();
                }

                @Override
                public void onAdOpened() {
                    //广告展开回调
                    log("onAdOpened");
                }

                @Override
                public void onAdClicked() {
                    //广告被点击回调
                    log("onAdClicked");
                    notifyClickAd();
                }
            });
            if (isBidding()) {
                // A bidding load succeeds only with a positive price. The SDK price is divided by
                // 1000, so 2.5 is reported as 0.0025; without a price the load is reported as
                // failed.
                if (mBannerAd.getBid() != null && mBannerAd.getBid().getPrice() > 0) {
                    double price = mBannerAd.getBid().getPrice() / 1000f;
                    notifyRequestAdSuccess(price);
                } else {
                    //没有出价，请求失败
                    notifyRequestAdFail("bidding price null");
                }
            } else {
                notifyRequestAdSuccess();
            }

        }
    };

}
