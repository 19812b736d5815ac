/*
 * One lazily created shared instance. The price calls only write debug lines, and the creative ids
 * sit in a map keyed by pid, where a new id for the same pid replaces the old one and an unknown
 * pid gives null.
 */
package com.jh.report;

import com.jh.utils.U_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Price reports, and the creative ids kept per pid.
 */
public class JJsg_2 {
    private static JJsg_2 instance;

    private final Map<String, String> creativeIds = new HashMap<>();

    public static synchronized JJsg_2 getInstance() {
        if (instance == null) {
            instance = new JJsg_2();
        }
        return instance;
    }

    public void reportPrice(String pid, String price, String unitId) {
        U_2.LogDByDebug("reportPrice pid " + pid + " price " + price + " unitId " + unitId);
    }

    public void saveBiddingPrice(String pid, double adPrice, double losePrice, int losePlat) {
        U_2.LogDByDebug("saveBiddingPrice pid " + pid + " adPrice " + adPrice + " losePrice " + losePrice
                + " losePlat " + losePlat);
    }

    public void setCreativeId(String pid, String creativeId) {
        creativeIds.put(pid, creativeId);
    }

    public String getCreativeId(String pid) {
        return creativeIds.get(pid);
    }
}
