/*
 * One lazily created shared instance; reportMaxAppPurchase only writes every field of the record
 * and the reported flag to the debug log.
 */
package com.jh.utils;

/**
 * Reports the revenue of a MAX impression.
 */
public class BlmVC {
    private static BlmVC instance;

    public static synchronized BlmVC getInstance() {
        if (instance == null) {
            instance = new BlmVC();
        }
        return instance;
    }

    /**
     * The reported flag is only logged; this method does not decide whether anything is reported.
     */
    public void reportMaxAppPurchase(bodi_2 record, boolean reported) {
        U_2.LogDByDebug("reportMaxAppPurchase revenue " + record.revenue + " platId " + record.platId
                + " adzCode " + record.adzCode + " network " + record.network
                + " invalidRevenue " + record.invalidRevenue + " precision " + record.precisionTypeStr
                + " creativeIdPrimary " + record.creativeIdPrimary + " creativeId " + record.creativeId
                + " reported " + reported);
    }

    /**
     * Revenue record of one impression.
     */
    public static class bodi_2 {
        /**
         * Revenue, platform, zone code and network are fixed when the record is built.
         */
        private final double revenue;
        private final int platId;
        private final String adzCode;
        private final String network;
        /**
         * These start as false and null and stay that way in the log until their setters run.
         */
        private boolean invalidRevenue;
        private String precisionTypeStr;
        private String creativeIdPrimary;
        private String creativeId;

        public bodi_2(double revenue, int platId, String adzCode, String network) {
            this.revenue = revenue;
            this.platId = platId;
            this.adzCode = adzCode;
            this.network = network;
        }

        public void setInvalidRevenue(boolean invalidRevenue) {
            this.invalidRevenue = invalidRevenue;
        }

        public void setPrecisionTypeStr(String precisionTypeStr) {
            this.precisionTypeStr = precisionTypeStr;
        }

        public void setCreativeIdPrimary(String creativeIdPrimary) {
            this.creativeIdPrimary = creativeIdPrimary;
        }

        public void setCreativeId(String creativeId) {
            this.creativeId = creativeId;
        }
    }
}
