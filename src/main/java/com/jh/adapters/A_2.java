/*
 * Base for splash adapters; it keeps the splash listener so that a bidding load can report its
 * price, on top of the shared request and notice handling.
 */
package com.jh.adapters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Splash adapter base.
 */
public abstract class A_2 extends BaseAdAdapter {
    private final r.BdQj splashListener;

    public A_2(ViewGroup viewGroup, Context ctx, m.Op_2 adPlatConfig, m.bodi_2 adzConfig, r.BdQj listener) {
        super(ctx, adPlatConfig, adzConfig, listener);
        this.splashListener = listener;
    }

    public abstract boolean isLoaded();

    /**
     * A bidding load: the price is kept and told, and the ad waits for the auction.
     */
    protected void notifyPriceSuccess(double price) {
        if (isGone()) {
            return;
        }
        // Stopping the time-out here keeps a priced load from later failing as timed out.
        cancelTimeOut();
        bidPrice = price;
        splashListener.onPriceSuccess(this, price);
    }
}
