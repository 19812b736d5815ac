// Stand-in for the Bigo Ads SDK: the bid of a loaded ad; win and loss notices are logged.
package sg.bigo.ads.api;

import android.util.Log;

public class AdBid {

    private static final String TAG = "BigoAdBid";

    private final double price;

    AdBid(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Only logs here; the Bigo SDK reports the win to its server.
     */
    public void notifyWin(double secondPrice, String secondBidder) {
        Log.d(TAG, "notifyWin price=" + price + " secondPrice=" + secondPrice + " secondBidder=" + secondBidder);
    }

    public void notifyLoss(double firstPrice, String firstBidder, int lossReason) {
        Log.d(TAG, "notifyLoss price=" + price + " firstPrice=" + firstPrice + " firstBidder=" + firstBidder
                + " reason=" + lossReason);
    }
}
