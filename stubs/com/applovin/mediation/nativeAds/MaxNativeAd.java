// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.mediation.nativeAds;

/** The native assets of a loaded ad. */
public class MaxNativeAd {
    /**
     * These texts lack the public getters the MAX SDK offers.
     */
    final String title;
    final String body;
    final String callToAction;
    private final float mediaContentAspectRatio;

    MaxNativeAd(String title, String body, String callToAction, float mediaContentAspectRatio) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
        this.mediaContentAspectRatio = mediaContentAspectRatio;
    }

    public float getMediaContentAspectRatio() {
        return mediaContentAspectRatio;
    }
}
