/*
 * Base for rewarded video adapters. It keeps the video listener for the bid-price, completion and
 * reward notices, and it maps video start and close onto the shared show and close notices.
 * preLoadBid and onBidResult are hooks that a subclass overrides for an S2S bid round.
 */
package com.jh.adapters;

import android.content.Context;

/**
 * Rewarded video adapter base, with the S2S bid steps.
 */
public abstract class CefLJ_2 extends BaseAdAdapter {
    private final r.YybH_2 videoListener;

    public CefLJ_2(Context ctx, m.U_2 adPlatConfig, m.bodi_2 adzConfig, r.YybH_2 listener) {
        super(ctx, adPlatConfig, adzConfig, listener);
        this.videoListener = listener;
    }

    public abstract boolean isLoaded();

    /**
     * The S2S bid request, or null when there is none to send this round.
     */
    protected l.bodi_2 preLoadBid() {
        return null;
    }

    public void onBidResult(l.JJsg_2 bidResult) {
    }

    /**
     * A bid result opens a new round, so the end of the last round does not hold it back.
     */
    protected void notifyBidPrice(double price) {
        bidPrice = price;
        videoListener.onBidPrice(this, price);
    }

    protected void notifyVideoStarted() {
        notifyShowAd();
    }

    protected void notifyVideoCompleted() {
        // Like the shared notices, completion and reward are dropped after a time-out or finish.
        if (!isGone()) {
            videoListener.onVideoCompleted(this);
        }
    }

    protected void notifyVideoRewarded(String reward) {
        if (!isGone()) {
            videoListener.onVideoRewarded(this, reward);
        }
    }

    protected void notifyCloseVideoAd() {
        notifyCloseAd();
    }
}
