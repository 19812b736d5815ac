/*
 * Keeps one lazily created, synchronized instance whose ecpmCallBack only writes the zone type and
 * the revenue to the debug log.
 */
package com.adv.core;

import com.jh.utils.U_2;

/**
 * Hands ad revenue to the app.
 */
public class AdsManager {
    private static AdsManager instance;

    public static synchronized AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void ecpmCallBack(int adzType, double revenue) {
        U_2.LogDByDebug("ecpmCallBack adzType " + adzType + " revenue " + revenue);
    }
}
