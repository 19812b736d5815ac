/*
 * Drives MaxSplashAdapter and AppOpenAdManager against the com.applovin classes under Robolectric
 * and checks the exact callback sequences they produce. Time moves only through Recorder.idle, so
 * each assertion sits after the idle span that should have delivered the callbacks it expects.
 * Those classes read the static AppLovinSdk.noFill and fillNetworkName, which tests flip to force
 * no fill or a different winning network. reset puts both back after each test. Adapter callbacks
 * land in rec and app-open callbacks in ev, and log lines are checked through the AdsDebug tag.
 */
package com.jh.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.sdk.AppLovinSdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own started activity,
     * Recorder and event list.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();
    private final List<String> ev = new ArrayList<>();

    /**
     * The AppLovinSdk flags are static, so without this a test that sets noFill or an exchange
     * network would change the fills of every later test.
     */
    @After
    public void reset() {
        AppLovinSdk.noFill = false;
        AppLovinSdk.fillNetworkName = "AppLovin";
    }

    /**
     * With bidding 0 the adapter shows and closes on its own after success; with 1 it only reports
     * a price and waits for startShowAd, as the first test shows.
     */
    private MaxSplashAdapter max(int bidding) {
        m.Op_2 p = new m.Op_2();
        p.platId = MaxSplashAdapter.ADPLAT_ID;
        p.adIdVals = "max-splash";
        p.bidding = bidding;
        m.bodi_2 z = new m.bodi_2();
        z.adzCode = "splash";
        return new MaxSplashAdapter(null, act, p, z, rec);
    }

    /**
     * Matches a substring against every message logged under AdsDebug, so any earlier line with
     * the same text also counts.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("AdsDebug").stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void maxSplashWaterfallShowsAtOnceAndBiddingOnlyPrices() {
        assertTrue(max(0).requestAd(5000));
        Recorder.idle(1000);
        assertEquals(List.of("success", "show", "close"), rec.events);
        rec.events.clear();
        assertTrue(max(1).requestAd(5000));
        Recorder.idle(2000);
        // There is no success, show or close here: a bidding load stops at the price callback
        // until startShowAd is called.
        assertEquals(List.of("price:0.0025"), rec.events);
    }

    @Test
    public void maxSplashBranches() {
        // A timeout of 0 ends the request with fail:time out, and the adapter never reaches
        // startShowAd.
        max(0).requestAd(0);
        Recorder.idle(1000);
        assertEquals(List.of("fail:time out"), rec.events);
        assertFalse(logged("startShowAd"));

        rec.events.clear();
        // With the exchange named as the winning network, the adapter's extra report parameters
        // hold platformId 871 after the load.
        AppLovinSdk.fillNetworkName = "APPLOVIN_EXCHANGE";
        MaxSplashAdapter a = max(1);
        a.requestAd(5000);
        // idle(0) runs only tasks already due, which is enough for a posted load callback but not
        // for anything delayed.
        Recorder.idle(0);
        assertEquals(871, a.getExtraReportParameter().get("platformId"));
        a.startShowAd();
        Recorder.idle(10);
        // The logged 2500.0 is 1,000,000 times the 0.0025 given to onPriceSuccess.
        assertTrue(logged("price 2500.0 type 1"));
        assertFalse(logged("reportMaxAppPurchase"));
        // The creative id report is expected only after this further 2 s idle.
        Recorder.idle(2000);
        assertTrue(logged("creativeId creative-max-splash-1 reported true"));
        assertEquals(List.of("price:0.0025", "show", "close"), rec.events);
        // A later load won by AppLovin itself carries no extras of the exchange's, in bidding and waterfall.
        MaxSplashAdapter w = max(0);
        // w loads while the exchange is still the filling network, so its extras are set before
        // the AppLovin reloads below must clear them.
        w.requestAd(5000);
        Recorder.idle(1000);
        AppLovinSdk.fillNetworkName = "AppLovin";
        a.requestAd(5000);
        w.requestAd(5000);
        Recorder.idle(1000);
        assertTrue(a.getExtraReportParameter().isEmpty());
        assertTrue(w.getExtraReportParameter().isEmpty());

        rec.events.clear();
        a = max(1);
        a.requestAd(5000);
        Recorder.idle(0);
        // Finishing the activity before startShowAd gives showError:-23, the code
        // MaxAppOpenAd.showAd reports for a finishing activity, and close still follows.
        act.finish();
        a.startShowAd();
        Recorder.idle(1000);
        assertEquals(List.of("price:0.0025", "showError:-23", "close"), rec.events);
    }

    private AppOpenAdManager appOpen() {
        // initAdsSdk and one idle(0) come before the manager is used, so the callbacks posted by
        // the SDK start have run.
        new AdvApiApplication().initAdsSdk(act.getApplication(), "k");
        Recorder.idle(0);
        AppOpenAdManager m = AppOpenAdManager.getInstance();
        m.initSplash(act);
        // Each callback becomes a short string in ev; a load failure keeps the unit and the code,
        // which the branch test checks.
        m.setAdListener(new AppOpenAdManager.AppOpenSplashListener() {
            public void onAdLoaded(MaxAd ad) { ev.add("loaded " + ad.getAdUnitId()); }
            public void onAdDisplayed(MaxAd ad) { ev.add("displayed"); }
            public void onAdHidden(MaxAd ad) { ev.add("hidden"); }
            public void onAdClicked(MaxAd ad) { ev.add("clicked"); }
            public void onAdLoadFailed(String unit, int code, String msg) { ev.add("failed " + unit + " " + code); }
            public void onAdDisplayFailed(MaxAd ad, int code, String msg) { ev.add("displayFailed " + code); }
        });
        return m;
    }

    @Test
    public void appOpenColdSplash() {
        AppOpenAdManager m = appOpen();
        m.setRequestOutTime(10);
        assertTrue(m.loadSplash("cold"));
        // setRequestOutTime(10) leads to the log line RequestOutTime: 8, so the value is not used
        // as passed.
        assertTrue(logged("RequestOutTime: 8"));
        Recorder.idle(0);
        m.showSplash();
        // MaxAppOpenAd hides a shown ad after 1000 ms, so a 1000 ms idle covers both displayed and
        // hidden.
        Recorder.idle(1000);
        assertEquals(List.of("loaded cold", "displayed", "hidden"), ev);
    }

    @Test
    public void appOpenHotSplashClosesOnceByTouchOrByTheAdAndReloads() {
        AppOpenAdManager m = appOpen();
        m.loadHotSplash("hot");
        Recorder.idle(0);
        ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
        // n is the decor's child count before showing; the hot splash adds one full-screen child
        // at index n.
        int n = decor.getChildCount();
        assertTrue(m.showHotSplash());
        Recorder.idle(0);
        View full = decor.getChildAt(n);
        // A touch and a click both land on the overlay, yet only one hidden follows, so the second
        // close path does nothing once the first has run.
        full.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        full.performClick();
        Recorder.idle(1000);
        assertEquals(n, decor.getChildCount());
        // The trailing loaded hot shows that a new hot load starts after each close.
        assertEquals(List.of("loaded hot", "displayed", "hidden", "loaded hot"), ev);

        ev.clear();
        assertTrue(m.showHotSplash());
        Recorder.idle(0);
        // Without any touch, the overlay stays until the ad's own hide after 1000 ms removes it.
        assertEquals(n + 1, decor.getChildCount());
        Recorder.idle(1000);
        assertEquals(n, decor.getChildCount());
        assertEquals(List.of("displayed", "hidden", "loaded hot"), ev);
    }

    @Test
    public void appOpenBranches() {
        AppOpenAdManager m = appOpen();
        // An empty unit id is refused at once, and the later ev check shows it makes no listener
        // call.
        assertFalse(m.loadSplash(""));

        ConnectivityManager cm = (ConnectivityManager) act.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo up = cm.getActiveNetworkInfo();
        // With a disconnected active network, the load is refused and failed offline 0 arrives
        // synchronously, before any idle.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(m.loadSplash("offline"));
        assertEquals(List.of("failed offline 0"), ev);
        // Restoring the earlier network info keeps the next loads off the offline branch.
        shadowOf(cm).setActiveNetworkInfo(up);

        ev.clear();
        m.setRequestOutTime(0);
        // With a timeout of 0 the load starts, but it ends as failed null 1 and no loaded entry
        // follows.
        assertTrue(m.loadSplash("late"));
        Recorder.idle(1000);
        assertEquals(List.of("failed null 1"), ev);

        ev.clear();
        AppLovinSdk.noFill = true;
        m.initSplash(act);
        m.loadHotSplash("hot");
        // With noFill set, the hot load fails with 204.
        Recorder.idle(30_000);
        AppLovinSdk.noFill = false;
        // Nothing is loaded, so showHotSplash returns false and adds no event.
        assertFalse(m.showHotSplash());
        Recorder.idle(59_000);
        // Up to 89 s after the failure there is no retry; by 90 s a new load has run and, with
        // noFill cleared, loaded hot arrives.
        assertEquals(List.of("failed hot 204"), ev);
        Recorder.idle(1000);
        assertEquals(List.of("failed hot 204", "loaded hot"), ev);
    }
}
