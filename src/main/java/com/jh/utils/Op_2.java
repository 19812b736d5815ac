package com.jh.utils;

import android.text.TextUtils;

import com.jh.adapters.MaxBannerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Report pids and virtual ids of the networks that fill through MAX.
 */
public class Op_2 {
    private static Op_2 instance;

    // Virtual ids by child pid and MAX unit id.
    private final Map<String, m.JJsg_2> virIds = new HashMap<>();

    public static synchronized Op_2 getInstance() {
        if (instance == null) {
            instance = new Op_2();
        }
        return instance;
    }

    public String getMaxBiddingReportPid(String network, String networkPlacement, m.bodi_2 adzConfig,
                                         String unitId, boolean isBidding) {
        if (TextUtils.isEmpty(networkPlacement) || J.getAdzPlatByName(network) == MaxBannerAdapter.ADPLAT_ID) {
            return unitId;
        }
        m.JJsg_2 ids = new m.JJsg_2();
        ids.bidding = isBidding ? 1 : 0;
        ids.platformId = J.getAdzPlatByName(network);
        ids.adzPlat = adzConfig.adzType;
        ids.virId = networkPlacement;
        virIds.put(networkPlacement + "|" + unitId, ids);
        return networkPlacement;
    }

    public m.JJsg_2 getMaxVirIdsByUnitid(String childPid, String unitId) {
        return virIds.get(childPid + "|" + unitId);
    }
}
