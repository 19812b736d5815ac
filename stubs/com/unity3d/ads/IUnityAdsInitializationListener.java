// Stand-in for the Unity Ads SDK: result of SDK start-up.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(String message);
}
