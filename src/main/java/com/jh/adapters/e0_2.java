/*
 * Passes the MAX ad's network name, placement and unit id, with the zone and the bidding flag, to
 * the shared Op_2 look-up and returns the pid that look-up gives.
 */
package com.jh.adapters;

import com.applovin.mediation.MaxAd;

/**
 * The pid that a MAX child network's revenue is reported under.
 */
public class e0_2 {

    public static String getReportPid(MaxAd ad, m.bodi_2 adzConfig, boolean isBidding) {
        return com.jh.utils.Op_2.getInstance().getMaxBiddingReportPid(ad.getNetworkName(),
                ad.getNetworkPlacement(), adzConfig, ad.getAdUnitId(), isBidding);
    }
}
