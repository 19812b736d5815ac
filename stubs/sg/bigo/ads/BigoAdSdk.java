// Stand-in for the Bigo Ads SDK: SDK start-up and the fill switches.
package sg.bigo.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BigoAdSdk {

    // Set by a run or a test: every load then answers no fill.
    public static boolean noFill = false;
    // The price of a fill's bid (AdBid.getPrice()).
    public static double bidPrice = 2500;

    private static boolean initialized = false;
    private static Context appContext;

    public static void initialize(Context context, String appId, final InitListener listener) {
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onInitialized();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    // Stand-in wiring: the context that the loaded ads build their views with.
    public static Context getContext() {
        return appContext;
    }

    public interface InitListener {
        void onInitialized();
    }
}
