// Stand-in for the AppLovin MAX SDK: only the members this project calls.
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
