/*
 * Base for banner adapters; it keeps the caller's container, the banner listener and the flags
 * that tell a shown banner's auto refresh apart from a fresh request. Subclasses put their view in
 * through addAdView, set the show and revenue flags as the network reports them, and reset the
 * flags when a banner view is reused. notifyShowAd logs whether the show came from auto refresh
 * and how long after the request it came, then passes the notice on.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Banner adapter base: the ad view goes into the caller's banner container.
 */
public abstract class bS_2 extends BaseAdAdapter {
    protected ViewGroup rootView;

    private final r.JJsg_2 bannerListener;
    private boolean sdkShowCallback;
    private boolean sdkRevenueCallback;
    // Auto refresh counts as stopped until a shown banner starts it, so a requested load is a request success.
    private boolean stopBannerAutoRefresh = true;
    private boolean autoRefreshShow;
    private long startRotaRequestTime;

    public bS_2(ViewGroup rootView, Context ctx, m.Bal_2 adPlatConfig, m.bodi_2 adzConfig, r.JJsg_2 listener) {
        super(ctx, adPlatConfig, adzConfig, listener);
        this.rootView = rootView;
        this.bannerListener = listener;
    }

    /**
     * Puts the ad view into the banner container in place of the one shown before.
     */
    protected void addAdView(View view) {
        // Removing first keeps at most one banner view in the container.
        rootView.removeAllViews();
        rootView.addView(view);
    }

    protected void addAdView(View view, ViewGroup.LayoutParams layoutParams) {
        rootView.removeAllViews();
        rootView.addView(view, layoutParams);
    }

    @Override
    protected void notifyShowAd() {
        // The elapsed time is logged only after setStartRotaRequestTime has set a positive time;
        // for example, a start at 1000 ms and a show at 1800 ms logs 800 ms.
        com.jh.utils.U_2.LogDByDebug(adPlatConfig.platId + "------Banner show, auto refresh " + autoRefreshShow
                + (startRotaRequestTime > 0 ? ", " + (System.currentTimeMillis() - startRotaRequestTime) + " ms after the request" : ""));
        super.notifyShowAd();
    }

    protected void notifyAutoRefreshRequestAdSuccess() {
        // Auto refresh successes go to their own callback instead of onRequestSuccess, and they
        // are dropped once the adapter is gone.
        if (!isGone()) {
            bannerListener.onAutoRefreshRequestSuccess(this);
        }
    }

    public boolean isOutAdsPlat() {
        // Counts as out only when the config's outAdsPlat is exactly 1.
        return adPlatConfig.outAdsPlat == 1;
    }

    protected void setSdkShowCallback(boolean sdkShowCallback) {
        this.sdkShowCallback = sdkShowCallback;
    }

    protected boolean isSdkShowCallback() {
        return sdkShowCallback;
    }

    protected void setSdkRevenueCallback(boolean sdkRevenueCallback) {
        this.sdkRevenueCallback = sdkRevenueCallback;
    }

    protected boolean isSdkRevenueCallback() {
        return sdkRevenueCallback;
    }

    public void startAutoRefreshShow() {
    }

    public void stopAutoRefreshShow() {
    }

    public void setStopBannerAutoRefresh(boolean stop) {
        this.stopBannerAutoRefresh = stop;
    }

    public boolean isStopBannerAutoRefresh() {
        return stopBannerAutoRefresh;
    }

    protected void setAutoRefreshShow(boolean autoRefreshShow) {
        this.autoRefreshShow = autoRefreshShow;
    }

    /**
     * A banner view that is requested again starts with no show or revenue callback pending.
     */
    protected void resetReuseBannerBaseParameter() {
        autoRefreshShow = false;
        sdkShowCallback = false;
        sdkRevenueCallback = false;
    }

    protected void setStartRotaRequestTime(long startRotaRequestTime) {
        this.startRotaRequestTime = startRotaRequestTime;
    }
}
