/*
 * Runs one MAX banner request inside a Robolectric activity, with the activity's container as the
 * banner's home. It starts the ad layer, lets the main looper finish the queued start-up work,
 * then builds the platform and zone configs and passes them with a listener to a MaxBannerAdapter.
 * The listener shows the banner as soon as a request succeeds, so a success leads straight to
 * startShowAd and then to the show callbacks. The last looper advance lets the posted work run
 * before the container's children are counted.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jh.adapters.AdvApiApplication;
import com.jh.adapters.BaseAdAdapter;
import com.jh.adapters.MaxBannerAdapter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The caller's part for a MAX banner: start the ad layer, request, show on success, and print what
 * comes back. Run with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleMaxBanner {

    @Test
    public void run() {
        // Sends Robolectric's captured android.util.Log output to standard out, so log lines
        // appear next to the printed callbacks.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout bannerContainer = new FrameLayout(activity);
        activity.setContentView(bannerContainer);

        new AdvApiApplication().initAdsSdk(activity.getApplication(), "example-key");
        // Runs whatever is queued on the main looper, so start-up work posted there is done before
        // the request is made.
        shadowOf(Looper.getMainLooper()).idle();

        m.Bal_2 platConfig = new m.Bal_2();
        platConfig.platId = MaxBannerAdapter.ADPLAT_ID;
        platConfig.adIdVals = "example-banner-unit";
        // When no bid price has been set, getAdPrice returns this 1.5, which the success callback
        // prints; the base adapter also keeps it as the bidding floor.
        platConfig.price = 1.5;
        m.bodi_2 zoneConfig = new m.bodi_2();
        zoneConfig.adzCode = "banner_home";

        MaxBannerAdapter adapter = new MaxBannerAdapter(bannerContainer, activity, platConfig, zoneConfig, new r.JJsg_2() {
            public void onRequestSuccess(BaseAdAdapter ad) {
                System.out.println("callback: request success, price " + ad.getAdPrice());
                ad.startShowAd();
            }

            public void onRequestFail(BaseAdAdapter ad, String error) {
                System.out.println("callback: request fail " + error);
            }

            public void onShow(BaseAdAdapter ad) {
                System.out.println("callback: show");
            }

            public void onClick(BaseAdAdapter ad) {
                System.out.println("callback: click");
            }

            public void onShowError(BaseAdAdapter ad, int code, String error) {
                System.out.println("callback: show error " + code + " " + error);
            }

            public void onClose(BaseAdAdapter ad) {
                System.out.println("callback: close");
            }

            public void onAutoRefreshRequestSuccess(BaseAdAdapter ad) {
                System.out.println("callback: auto refresh success");
            }
        });
        // The 10000 ms time-out is posted on the main looper, and the 3 s advance below stops
        // short of it, so no time-out fail can fire during this run.
        System.out.println("requested: " + adapter.requestAd(10000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("banner views in the container: " + bannerContainer.getChildCount());
    }
}
