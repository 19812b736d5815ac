/*
 * Checks the SDK start-up path that ad requests depend on, plus a few shared helpers, under
 * Robolectric with time moved by Recorder.idle. Adapter requests are refused before initAdsSdk and
 * accepted once the start it posts has run. The Bigo adapter instead starts its SDK on its first
 * request, which it refuses. A second test covers J.canReportPurchase with a price filter map, the
 * offline task queue of com.jh.utils.JJsg_2, and the report ids that Op_2 returns.
 */
package com.jh.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.jh.utils.J;
import com.jh.utils.JJsg_2;
import com.jh.utils.Op_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * Only adIdVals is set: the Bigo adapter gets two comma-separated ids in it, the MAX adapter
     * one.
     */
    private static m.Bal_2 plat(String ids) {
        m.Bal_2 p = new m.Bal_2();
        p.adIdVals = ids;
        return p;
    }

    /**
     * Records name:value on success and name:fail on failure, so the order of entries shows the
     * order in which the listeners were answered.
     */
    private static dncS_2.bodi_2 answer(final List<String> got, final String name) {
        return new dncS_2.bodi_2() {
            public void onInitSucceed(Object v) {
                got.add(name + ":" + v);
            }

            public void onInitFail(Object v) {
                got.add(name + ":fail");
            }
        };
    }

    @Test
    public void startUpStartsSdksAndAdaptersRequest() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout box = new FrameLayout(act);
        act.setContentView(box);
        Recorder max = new Recorder();
        Recorder bigo = new Recorder();
        MaxBannerAdapter maxAd = new MaxBannerAdapter(box, act, plat("unit1"), new m.bodi_2(), max);
        // Before initAdsSdk, InitAtRequest is false and the MAX request is refused without any
        // callback, as the later single success shows.
        assertFalse(hKc_2.getInstance().InitAtRequest());
        assertFalse(maxAd.requestAd(5000));

        new AdvApiApplication().initAdsSdk(act.getApplication(), "key");
        // idle(0) lets the start posted by initAdsSdk finish before isInit is checked.
        Recorder.idle(0);
        assertTrue(hKc_2.getInstance().isInit() && YybH_2.getInstance().isInit());
        assertTrue(maxAd.requestAd(5000));
        Recorder.idle(0);
        assertEquals(List.of("success"), max.events);

        BigoBannerAdapter bigoAd = new BigoBannerAdapter(box, act, plat("app1,slot1"), new m.bodi_2(), bigo);
        // The first Bigo request is refused but starts thH_2, which is up after one idle(0); only
        // then does a request go through.
        assertFalse(bigoAd.requestAd(5000));
        Recorder.idle(0);
        assertTrue(thH_2.getInstance().isInit());
        assertTrue(bigoAd.requestAd(5000));
        Recorder.idle(0);
        assertEquals(List.of("success"), bigo.events);

        // Once-only start: listeners that come while starting are answered once it is up.
        List<String> got = new ArrayList<>();
        n1_2.getInstance().initSDK(act, "game1", answer(got, "a"));
        n1_2.getInstance().initSDK(act, "game1", answer(got, "b"));
        // Both calls return before the start completes, so neither listener has been answered yet.
        assertFalse(n1_2.getInstance().isInit());
        assertEquals(List.of(), got);
        Recorder.idle(0);
        assertEquals(List.of("a:game1", "b:game1"), got);
        // Once the SDK has started, a new listener is answered at once, with no idle needed.
        n1_2.getInstance().initSDK(act, "game1", answer(got, "c"));
        assertEquals(List.of("a:game1", "b:game1", "c:game1"), got);
    }

    @Test
    public void priceFilterNetworkAndChildIds() {
        Map<String, Double> filter = new HashMap<>();
        // The test expects an empty filter to let 0.01 through for 760, and a 5.0 entry under 760
        // to let 0.004 through but not 0.006.
        assertTrue(J.canReportPurchase(0.01, 760, filter));
        filter.put("760", 5.0);
        assertTrue(J.canReportPurchase(0.004, 760, filter));
        assertFalse(J.canReportPurchase(0.006, 760, filter));

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        new o_2().initAdsSdk(act.getApplication(), "key");
        ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager scm = shadowOf(cm);
        NetworkInfo on = cm.getActiveNetworkInfo();
        JJsg_2 net = JJsg_2.getInstance();
        assertFalse(net.isStopRequestWithNoNet());
        scm.setActiveNetworkInfo(null);
        // Clearing the active network info flips isStopRequestWithNoNet at once.
        assertTrue(net.isStopRequestWithNoNet());

        // Offline tasks wait; the newer one under a key replaces the pending one.
        List<String> ran = new ArrayList<>();
        net.addTimeTask("k", () -> ran.add("old"));
        // The entry also records whether the task ran on the main looper.
        net.addTimeTask("k", () -> ran.add("new:" + (Looper.myLooper() == Looper.getMainLooper())));
        // A full second offline runs neither task.
        Recorder.idle(1000);
        assertEquals(List.of(), ran);
        scm.setActiveNetworkInfo(on);
        // The task runs only after the network is back and a connectivity broadcast has been sent,
        // and the earlier task under k never runs.
        act.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Recorder.idle(0);
        assertEquals(List.of("new:true"), ran);

        m.bodi_2 zone = new m.bodi_2();
        Op_2 op = Op_2.getInstance();
        // For AppLovin, the unit id u1 comes back and no ids are stored for p0; for Bigo, p1 comes
        // back and a record with bidding 1, Bigo's platform id and virId p1 is stored under p1 and
        // u1.
        assertEquals("u1", op.getMaxBiddingReportPid("AppLovin", "p0", zone, "u1", true));
        assertNull(op.getMaxVirIdsByUnitid("p0", "u1"));
        assertEquals("p1", op.getMaxBiddingReportPid("Bigo", "p1", zone, "u1", true));
        m.JJsg_2 ids = op.getMaxVirIdsByUnitid("p1", "u1");
        assertEquals(1, ids.bidding);
        assertEquals(BigoBannerAdapter.ADPLAT_ID, ids.platformId);
        assertEquals("p1", ids.virId);
    }
}
