/*
 * Base for all ad adapters. requestAd arms a time-out on the main looper and then calls the
 * subclass's startRequestAd, and the subclass answers through the notify methods. Those pass a
 * result to the listener only while the adapter is neither timed out nor finished. The first
 * success or fail cancels the time-out. If the time-out runs first, it marks the adapter, lets the
 * subclass react in requestTimeOut and tells the listener of a fail, and every later result is
 * dropped. Prices come from the config unless a bid price was set, and the reports only write
 * debug lines.
 */
package com.jh.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * What every adapter shares: its configs, the request entry with its time-out, the notices to the
 * caller's listener, the prices and the reports. Results that come after a time-out or finish() are
 * not passed on.
 */
public abstract class BaseAdAdapter {
    protected Context ctx;
    protected m.AdPlatConfig adPlatConfig;
    protected m.bodi_2 adzConfig;
    /**
     * Main-looper handler for the time-out, so the time-out fail always reaches the listener on
     * the main thread.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected String creativeId;
    /**
     * canReportData gates the request and price reports and canReportBidding gates the bid
     * reports; the union and filled-value reports ignore both flags.
     */
    protected boolean canReportData = true;
    protected boolean canReportBidding = true;
    protected double floorPrice;
    /**
     * Volatile, so a value set by the main-looper time-out is seen by callbacks running on other
     * threads.
     */
    protected volatile boolean isTimeOut;

    private final r.AdapterListener listener;
    private volatile boolean finished;
    /**
     * Package-private so the A_2 and CefLJ_2 bases can set it; zero means no bid price, and
     * getAdPrice then falls back to the config price.
     */
    double bidPrice;
    private double losePrice;
    private int losePlat;

    /**
     * The fail goes straight to the listener rather than through notifyRequestAdFail, because that
     * method would drop it once isTimeOut is set. The flag is set first so that anything
     * requestTimeOut triggers is already dropped.
     */
    private final Runnable timeOutRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            log("request time out");
            requestTimeOut();
            listener.onRequestFail(BaseAdAdapter.this, "time out");
        }
    };

    BaseAdAdapter(Context ctx, m.AdPlatConfig adPlatConfig, m.bodi_2 adzConfig, r.AdapterListener listener) {
        this.ctx = ctx;
        this.adPlatConfig = adPlatConfig;
        this.adzConfig = adzConfig;
        this.listener = listener;
        // In bidding the configured price is the floor.
        this.floorPrice = adPlatConfig.price;
    }

    /**
     * The caller's request: starts the time-out, then the adapter's own request. False when the
     * adapter made no request.
     */
    public boolean requestAd(int timeOutMillis) {
        // Clears both end flags, so an adapter that timed out or finished can be requested again.
        isTimeOut = false;
        finished = false;
        // Removes any time-out left from an earlier request, so only one is ever pending.
        mHandler.removeCallbacks(timeOutRunnable);
        mHandler.postDelayed(timeOutRunnable, timeOutMillis);
        boolean started = startRequestAd();
        // When no request was made, the time-out is taken back, so a false return is never
        // followed by a time-out fail.
        if (!started) {
            mHandler.removeCallbacks(timeOutRunnable);
        }
        return started;
    }

    public abstract boolean startRequestAd();

    public abstract void startShowAd();

    public abstract void onFinishClearCache();

    public void requestTimeOut() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public boolean isCacheRequest() {
        return true;
    }

    public boolean canShowOrCacheLoad() {
        return true;
    }

    public double getSDKPrice() {
        return 0;
    }

    public HashMap<String, Object> getExtraReportParameter() {
        return new HashMap<>();
    }

    public Integer getMaxExchangePlatId() {
        return 0;
    }

    protected int getMediationType() {
        return 0;
    }

    protected String getAdNetworkName() {
        return "";
    }

    public void reportJhAdvPrice() {
    }

    public int getShowOutTime() {
        return 10 * 1000;
    }

    /**
     * The auction's outcome. A win's price is the second price, which is kept as the losing price
     * with the loser's platform that extra names under "platId".
     */
    public void receiveBidResult(boolean win, double price, String auctionId, Map<String, Object> extra) {
        log("receiveBidResult win " + win + " price " + price + " " + auctionId);
        // A loss keeps the earlier values. For example, a win at 2.0 with extra {platId: 33}
        // stores losePrice 2.0 and losePlat 33; a missing or non-number platId stores 0.
        if (win) {
            losePrice = price;
            Object plat = extra == null ? null : extra.get("platId");
            losePlat = plat instanceof Number ? ((Number) plat).intValue() : 0;
        }
    }

    boolean isGone() {
        return isTimeOut || finished;
    }

    void cancelTimeOut() {
        mHandler.removeCallbacks(timeOutRunnable);
    }

    protected void notifyRequestAdSuccess() {
        // The time-out is cancelled before the listener runs, because the listener may call
        // requestAd again, and a cancel made after it would remove that new request's time-out.
        if (isGone()) {
            return;
        }
        cancelTimeOut();
        listener.onRequestSuccess(this);
    }

    protected void notifyRequestAdSuccess(double price) {
        // A bid price is recorded only for a live adapter, so a late priced load cannot change
        // getAdPrice.
        if (!isGone()) {
            bidPrice = price;
        }
        notifyRequestAdSuccess();
    }

    protected void notifyRequestAdFail(String error) {
        if (isGone()) {
            return;
        }
        cancelTimeOut();
        listener.onRequestFail(this, error);
    }

    protected void notifyShowAd() {
        // Show, click, close and show-error notices leave the time-out alone; they are only
        // dropped once the adapter is gone.
        if (!isGone()) {
            listener.onShow(this);
        }
    }

    protected void notifyClickAd() {
        if (!isGone()) {
            listener.onClick(this);
        }
    }

    protected void notifyCloseAd() {
        if (!isGone()) {
            listener.onClose(this);
        }
    }

    protected void notifyShowAdError(int code, String error) {
        if (!isGone()) {
            listener.onShowError(this, code, error);
        }
    }

    /**
     * Sends the win notice to nurl or the loss notice to lurl, with the price put in for
     * ${AUCTION_PRICE}, by an HTTP GET off the main thread.
     */
    protected void notifyDisplayWinner(boolean win, String nurl, String lurl, double price, String currency) {
        final String url = win ? nurl : lurl;
        log("notifyDisplayWinner win " + win + " price " + price + " " + currency + " url " + url);
        // An empty or null URL for the chosen outcome means no notice is sent.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For example, at price 1.5 a URL ending "p=${AUCTION_PRICE}" is sent ending "p=1.5"; a
        // URL without the macro is sent unchanged.
        final String target = url.replace("${AUCTION_PRICE}", String.valueOf(price));
        // Each notice gets its own thread so the network call stays off the main thread;
        // getResponseCode performs the GET, and any failure is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
                    log("notifyDisplayWinner " + target + " answered " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    log("notifyDisplayWinner " + target + " failed " + e);
                }
            }
        }).start();
    }

    /**
     * Ends the adapter: no later result reaches the listener.
     */
    protected void finish() {
        // Only a new requestAd clears this flag again.
        finished = true;
        cancelTimeOut();
    }

    protected void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
        // Also stores the id in the shared report map under the config's adIdVals, replacing any
        // earlier id for the same pid.
        com.jh.report.JJsg_2.getInstance().setCreativeId(adPlatConfig.adIdVals, creativeId);
    }

    public boolean isBidding() {
        // Counts as bidding only when the config's bidding field is exactly 1.
        return adPlatConfig.bidding == 1;
    }

    public double getAdPrice() {
        // For example, with bidPrice 0 and a config price of 1.5 this gives 1.5, and after a bid
        // of 2.3 it gives 2.3; a negative bid also falls back to the config price.
        return bidPrice > 0 ? bidPrice : adPlatConfig.price;
    }

    protected double getLosePrice() {
        return losePrice;
    }

    protected int getLosePlat() {
        return losePlat;
    }

    protected double getConfigAdPrice() {
        return adPlatConfig.price;
    }

    protected void reportRequestAd() {
        report("reportRequestAd", "", canReportData);
    }

    protected void reportRequest() {
        report("reportRequest", "", canReportData);
    }

    protected void reportUnionRequest() {
        report("reportUnionRequest", "", true);
    }

    protected void reportChildBidRequest() {
        report("reportChildBidRequest", "", canReportBidding);
    }

    protected void reportAdvPrice(String price, int priceType) {
        report("reportAdvPrice", "price " + price + " type " + priceType, canReportData);
    }

    protected void reportUnionAdvPrice(String price) {
        report("reportUnionAdvPrice", "price " + price, true);
    }

    protected void reportFilledValueEvent(String network, String pid, double revenue) {
        report("reportFilledValueEvent", "network " + network + " pid " + pid + " revenue " + revenue, true);
    }

    protected void reportMaxBidPriceRequestSuccess(int plat, String childPid, String unitId) {
        report("reportMaxBidPriceRequestSuccess", "plat " + plat + " childPid " + childPid + " unitId " + unitId, canReportBidding);
    }

    /**
     * Every report writes one debug line with the platform, zone, mediation type, network name,
     * values and extra parameters; the last three come from hooks that subclasses may override.
     */
    private void report(String event, String values, boolean canReport) {
        if (canReport) {
            com.jh.utils.U_2.LogDByDebug(event + " platId " + adPlatConfig.platId + " adzCode " + adzConfig.adzCode
                    + " mediation " + getMediationType() + " network " + getAdNetworkName() + " " + values
                    + " extra " + getExtraReportParameter());
        }
    }

    private void log(String msg) {
        com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Adapter " + msg);
    }
}
