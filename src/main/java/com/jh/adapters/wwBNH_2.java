/*
 * Base for interstitial adapters; it adds only the isLoaded check to the shared request and notice
 * handling.
 */
package com.jh.adapters;

import android.content.Context;

/**
 * Interstitial adapter base.
 */
public abstract class wwBNH_2 extends BaseAdAdapter {

    public wwBNH_2(Context ctx, m.tOwBd_2 adPlatConfig, m.bodi_2 adzConfig, r.U_2 listener) {
        super(ctx, adPlatConfig, adzConfig, listener);
    }

    public abstract boolean isLoaded();
}
