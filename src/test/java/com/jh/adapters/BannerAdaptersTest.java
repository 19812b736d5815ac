package com.jh.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Name order: the AdMob and Bigo tests run before any start-up, so they see their SDKs unstarted.
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BannerAdaptersTest {
    private final Recorder rec = new Recorder();
    private Activity act;
    private FrameLayout box;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        box = new FrameLayout(act);
        act.setContentView(box);
    }

    private m.Bal_2 plat(int id, String ids, int bidding, int out) {
        m.Bal_2 p = new m.Bal_2();
        p.platId = id;
        p.adIdVals = ids;
        p.price = 1;
        p.bidding = bidding;
        p.outAdsPlat = out;
        return p;
    }

    private m.bodi_2 zone() {
        m.bodi_2 z = new m.bodi_2();
        z.adzCode = "banner1";
        return z;
    }

    private void startUp() {
        new AdvApiApplication().initAdsSdk(act.getApplication(), "k");
        Recorder.idle(0);
    }

    private int texts(String s) {
        ArrayList<View> found = new ArrayList<>();
        box.findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    private static boolean logged(String regex) {
        return ShadowLog.getLogsForTag("AdsDebug").stream().anyMatch(l -> l.msg.matches(regex));
    }

    @Test
    public void adIdValsWithTooFewPartsAnswerFalse() {
        assertFalse(new AdmobNativeBannerAdapter(box, act, plat(144, "only", 0, 0), zone(), rec).requestAd(5000));
        assertFalse(new BigoBannerAdapter(box, act, plat(154, "only", 0, 0), zone(), rec).requestAd(5000));
        assertFalse(new MaxBannerAdapter(box, act, plat(760, ",", 0, 0), zone(), rec).requestAd(5000));
        assertFalse(new MaxC2sNativeBannerAdapter(box, act, plat(145, ",", 0, 0), zone(), rec).requestAd(5000));
        Recorder.idle(10000);
        assertEquals(List.of(), rec.events);
    }

    @Test
    public void admobFillFilterRejectsAds() throws Exception {
        AdmobNativeBannerAdapter a = new AdmobNativeBannerAdapter(box, act, plat(144, "u1,u2", 0, 0), zone(), rec);
        Field f = AdmobNativeBannerAdapter.class.getDeclaredField("nativeAdLoadedListener");
        f.setAccessible(true);
        NativeAd.OnNativeAdLoadedListener l = (NativeAd.OnNativeAdLoadedListener) f.get(a);
        List<NativeAd.Image> img = List.of(new NativeAd.Image(new ColorDrawable()));
        l.onNativeAdLoaded(new NativeAd(null, "b", "go", img, null, null, null));
        l.onNativeAdLoaded(new NativeAd("h", "b", null, img, null, null, null));
        l.onNativeAdLoaded(new NativeAd("h", "b", "go", img, null, new MediaContent(true), null));
        l.onNativeAdLoaded(new NativeAd("h", "b", "go", List.of(), null, null, null));
        a.startShowAd();
        assertEquals(0, box.getChildCount());
        assertEquals(Collections.nCopies(4, "fail:onAdFailedToLoad"), rec.events);
    }

    @Test
    public void admobNativeBanner() {
        AdmobNativeBannerAdapter a = new AdmobNativeBannerAdapter(box, act, plat(144, "u1,u2,x", 0, 0), zone(), rec);
        assertFalse(a.requestAd(5000)); // starts the SDK
        assertTrue(a.requestAd(5000));
        Recorder.idle(0);
        a.startShowAd();
        Recorder.idle(0);
        assertEquals(1, texts("Test ad u1,u2"));
        assertEquals("response-u1,u2", com.jh.report.JJsg_2.getInstance().getCreativeId("u1,u2,x"));
        View ad = ((ViewGroup) box.getChildAt(0)).getChildAt(0);
        ad.performClick();
        ad.performClick();
        Recorder.idle(0);
        assertEquals(List.of("success", "show", "click"), rec.events);
        a.onFinishClearCache();
        box.removeAllViews();
        a.startShowAd();
        assertEquals(0, box.getChildCount());
    }

    @Test
    public void bigoBannerWaterfallAndBidding() {
        BigoBannerAdapter w = new BigoBannerAdapter(box, act, plat(154, "app1,slot1", 0, 0), zone(), rec);
        assertFalse(w.requestAd(5000)); // starts the SDK
        Recorder.idle(0);
        assertTrue(w.requestAd(5000));
        Recorder.idle(0);
        w.startShowAd();
        Recorder.idle(0);
        assertEquals(1, texts("Bigo test banner slot1"));
        box.getChildAt(0).performClick();
        Recorder.idle(0);
        w.receiveBidResult(false, 3, "a1", null); // waterfall: no notice
        w.onFinishClearCache();
        assertEquals(0, box.getChildCount());

        BigoBannerAdapter b = new BigoBannerAdapter(box, act, plat(224, "app1,slot2", 1, 0), zone(), rec);
        assertTrue(b.requestAd(5000));
        Recorder.idle(0);
        assertEquals(2.5, b.getAdPrice(), 1e-9);
        b.receiveBidResult(false, 3, "a2", null);
        b.receiveBidResult(true, 2, "a3", null);
        assertEquals(List.of("success", "show", "click", "success"), rec.events);
        List<ShadowLog.LogItem> bids = ShadowLog.getLogsForTag("BigoAdBid");
        assertEquals(2, bids.size());
        assertEquals("notifyLoss price=2500.0 firstPrice=3000.0 firstBidder= reason=101", bids.get(0).msg);
        assertTrue(bids.get(1).msg.startsWith("notifyWin price=2500.0"));
    }

    @Test
    public void maxBanner() {
        startUp();
        MaxBannerAdapter a = new MaxBannerAdapter(box, act, plat(760, "unitM", 0, 0), zone(), rec);
        assertTrue(a.requestAd(5000));
        Recorder.idle(0);
        assertEquals(0.0025, a.getSDKPrice(), 1e-12);
        a.startShowAd();
        Recorder.idle(2000);
        View v = box.getChildAt(0);
        assertEquals(AppLovinSdkUtils.dpToPx(act, 50), v.getLayoutParams().height);
        assertTrue(logged("reportAdvPrice platId 760 .* price 2500.0 type 1 .*"));
        v.performClick();
        Recorder.idle(0);
        a.onPause();
        assertEquals(View.GONE, v.getVisibility());
        a.onResume();
        assertEquals(View.VISIBLE, v.getVisibility());
        a.onFinishClearCache();
        v.performClick();
        Recorder.idle(0);
        assertEquals(0, box.getChildCount());
        assertEquals(List.of("success", "show", "click"), rec.events);
        // Later requests, on a rebuilt view and then on the same view, each complete.
        AppLovinSdk.fillNetworkName = "APPLOVIN_EXCHANGE";
        assertTrue(a.requestAd(5000));
        Recorder.idle(0);
        AppLovinSdk.fillNetworkName = "AppLovin";
        assertEquals(805, a.getExtraReportParameter().get("platformId"));
        assertTrue(a.requestAd(5000));
        Recorder.idle(0);
        assertTrue(a.getExtraReportParameter().isEmpty());
        assertEquals(List.of("success", "show", "click", "success", "success"), rec.events);
    }

    @Test
    public void maxC2sNativeBanner() {
        startUp();
        MaxC2sNativeBannerAdapter a = new MaxC2sNativeBannerAdapter(box, act, plat(145, "unitN", 1, 0), zone(), rec);
        assertTrue(a.requestAd(5000));
        Recorder.idle(0);
        assertEquals(0.0025, a.getAdPrice(), 1e-12);
        assertEquals(0.0025, a.getSDKPrice(), 1e-12);
        a.startShowAd();
        assertEquals(1, texts("unitN title"));
        assertEquals(1, texts("unitN action"));
        assertEquals(0, texts("AppLovin"));
        View v = box.getChildAt(0);
        v.performClick();
        Recorder.idle(0);
        a.onFinishClearCache();
        v.performClick();
        Recorder.idle(0);
        assertEquals(0, box.getChildCount());
        assertEquals(List.of("success", "show", "click"), rec.events);
        AppLovinSdk.fillNetworkName = "APPLOVIN_EXCHANGE";
        a.requestAd(5000);
        Recorder.idle(0);
        AppLovinSdk.fillNetworkName = "AppLovin";
        assertEquals(146, a.getExtraReportParameter().get("platformId"));
        a.requestAd(5000);
        Recorder.idle(0);
        assertTrue(a.getExtraReportParameter().isEmpty());
    }

    @Test
    public void maxSecondaryTrafficAutoRefreshes() {
        startUp();
        AppLovinSdk.fillNetworkName = "Bigo Ads";
        try {
            MaxBannerAdapter a = new MaxBannerAdapter(box, act, plat(760, "unitS", 0, 1), zone(), rec);
            assertTrue(a.requestAd(5000));
            Recorder.idle(0);
            a.startShowAd();
            Recorder.idle(30000);
        } finally {
            AppLovinSdk.fillNetworkName = "AppLovin";
        }
        assertEquals(List.of("success", "show", "autoRefresh", "show"), rec.events);
        assertTrue(logged("reportPrice pid unitS-placement price 2500.0 unitId unitS"));
    }

    @Test
    public void noFillFailsOnce() {
        startUp();
        MobileAds.noFill = AppLovinSdk.noFill = true;
        try {
            new AdmobNativeBannerAdapter(box, act, plat(144, "n1,n2", 0, 0), zone(), rec).requestAd(5000);
            new MaxBannerAdapter(box, act, plat(760, "unitF", 0, 0), zone(), rec).requestAd(5000);
            Recorder.idle(60000);
        } finally {
            MobileAds.noFill = AppLovinSdk.noFill = false;
        }
        assertEquals(List.of("fail:FailedToLoad = 3", "fail:204"), rec.events);
    }
}
