// Stand-in for the Unity Ads SDK: start-up, load and a 1000 ms show of a placement, answering on
// the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    // Set by a run or a test: every load then answers no fill.
    public static boolean noFill = false;

    private static final long PLAY_MS = 1000;
    private static boolean initialized = false;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * Only two of the Unity Ads load errors; the SDK also has internal, invalid argument and
     * timeout errors.
     */
    public enum UnityAdsLoadError { INITIALIZE_FAILED, NO_FILL }

    /**
     * Only NOT_READY, used here even for a finishing activity; the SDK has more show errors, such
     * as NOT_INITIALIZED.
     */
    public enum UnityAdsShowError { NOT_READY }

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /**
     * testMode is ignored here; the Unity Ads SDK serves test ads when it is true.
     */
    public static void initialize(Context context, final String gameId, boolean testMode,
                                  final IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(gameId)) {
                    listener.onInitializationFailed("gameId is empty");
                    return;
                }
                initialized = true;
                listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED,
                            "SDK not initialized, placement " + placementId);
                } else if (noFill) {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL,
                            "No fill for placement " + placementId);
                } else {
                    loaded.add(placementId);
                    listener.onUnityAdsAdLoaded(placementId);
                }
            }
        });
    }

    public static void show(final Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        if (activity.isFinishing() || !loaded.remove(placementId)) {
            final String message = activity.isFinishing() ? "Activity is finishing" : "Placement " + placementId + " is not ready";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, message);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowStart(placementId);
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsShowComplete(placementId, activity.isFinishing()
                        ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED);
            }
        }, PLAY_MS);
    }
}
