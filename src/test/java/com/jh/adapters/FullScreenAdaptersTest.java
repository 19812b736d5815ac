package com.jh.adapters;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.mbbid.out.BidManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FullScreenAdaptersTest {
    final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    final Recorder rec = new Recorder();
    final m.bodi_2 zone = new m.bodi_2();

    <T extends m.AdPlatConfig> T plat(T c, String ids) {
        c.platId = 77;
        c.adIdVals = ids;
        c.price = 1.5;
        zone.adzType = 2;
        zone.adzCode = "z1";
        return c;
    }

    UnityInterstitialAdapter inters(String ids) {
        return new UnityInterstitialAdapter(a, plat(new m.tOwBd_2(), ids), zone, rec);
    }

    UnityVideoAdapter video() {
        return new UnityVideoAdapter(a, plat(new m.U_2(), "game1,place1"), zone, rec);
    }

    @Test
    public void mintegralBidLoadShowRewardAndNotices() throws Exception {
        MintegralS2SInterstitialToVideo ad = new MintegralS2SInterstitialToVideo(a, plat(new m.U_2(), "app1,key1,unit1"), zone, rec);
        assertNull(ad.preLoadBid());
        Recorder.idle(0);
        assertTrue(y0.getInstance().isInit());
        l.bodi_2 bid = ad.preLoadBid();
        assertEquals(asList("app1", "unit1", BidManager.getBuyerUid(a), "15", "77", "z1", 2, 1.5, "USD"),
                asList(bid.appId, bid.placementId, bid.token, bid.platId, bid.adzTag, bid.zKey, bid.adzType, bid.bidFloor, bid.bidFloorCur));

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BlockingQueue<String> hits = new LinkedBlockingQueue<>();
        server.createContext("/", x -> {
            hits.add(x.getRequestURI().toString());
            x.sendResponseHeaders(200, -1);
            x.close();
        });
        server.start();
        try {
            String base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort();
            ad.onBidResult(new l.JJsg_2("pay1", 3.2, base + "/win?p=${AUCTION_PRICE}", base + "/loss?p=${AUCTION_PRICE}"));
            assertTrue(ad.requestAd(5000));
            Recorder.idle(0);
            assertTrue(ad.isLoaded());
            assertEquals(3.2, ad.getAdPrice(), 1e-9); // the bid's price, not the config's 1.5
            assertEquals(UUID.nameUUIDFromBytes("pay1".getBytes()).toString(), ad.creativeId);
            ad.startShowAd();
            Recorder.idle(0);
            assertEquals(asList("bidPrice:3.2", "success", "show"), rec.events);
            Recorder.idle(1000);
            assertEquals(asList("bidPrice:3.2", "success", "show", "completed", "rewarded", "close"), rec.events);

            ad.receiveBidResult(true, 2.5, "USD", null);
            assertEquals("/win?p=2.5", hits.poll(5, TimeUnit.SECONDS));
            ad.receiveBidResult(false, 1.0, "USD", null);
            assertEquals("/loss?p=1.0", hits.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }

        // A round with no payload ends by time-out; the next round's bid still reaches the caller.
        rec.events.clear();
        ad.onBidResult(new l.JJsg_2("", 1.0, null, null));
        ad.requestAd(100);
        Recorder.idle(100);
        ad.onBidResult(new l.JJsg_2("pay2", 1.75, null, null));
        assertEquals(asList("bidPrice:1.0", "fail:time out", "bidPrice:1.75"), rec.events);
        assertEquals(1.75, ad.getAdPrice(), 1e-9);

        // Branch: the zone's custom param "0" leaves the floor out.
        zone.customParams.put("s2s_return_floor_price", "0");
        bid = ad.preLoadBid();
        assertEquals(asList(false, 0.0, null), asList(bid.s2s_return_floor_price, bid.bidFloor, bid.bidFloorCur));
    }

    @Test
    public void unityInterstitialStartsLoadsShowsCloses() {
        UnityInterstitialAdapter ad = inters("game1,place1");
        assertTrue(ad.requestAd(5000));
        Recorder.idle(0);
        assertTrue(n1_2.getInstance().isInit());
        Recorder.idle(5000);
        assertEquals(asList("success"), rec.events);
        assertTrue(ad.isLoaded());
        ad.startShowAd();
        assertFalse(ad.isLoaded());
        Recorder.idle(0);
        assertEquals(asList("success", "show"), rec.events);
        Recorder.idle(1000);
        assertEquals(asList("success", "show", "close"), rec.events);
    }

    @Test
    public void unityVideoRewardsOnlyCompletedShow() {
        UnityVideoAdapter ad = video();
        assertTrue(ad.requestAd(5000));
        Recorder.idle(0);
        ad.startShowAd();
        Recorder.idle(1000);
        assertEquals(asList("success", "show", "completed", "rewarded", "close"), rec.events);

        rec.events.clear();
        ad.requestAd(5000);
        Recorder.idle(0);
        ad.startShowAd();
        Recorder.idle(0);
        a.finish();
        Recorder.idle(1000);
        assertEquals(asList("success", "show", "close"), rec.events);
    }

    @Test
    public void unityShowTimeOutFollowsTheSetting() {
        new AdvApiApplication().initAdsSdk(a.getApplication(), "k");
        Recorder.idle(0);
        assertEquals(asList(60000, 60000), asList(inters("g,p").getShowOutTime(), video().getShowOutTime()));
        Context app = a.getApplication();
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("UNITY_IS_SHOW_FLAG", true).commit();
        assertEquals(asList(10000, 10000), asList(inters("g,p").getShowOutTime(), video().getShowOutTime()));
    }

    @Test
    public void unityBadIdsShowFailureAndTimeOut() {
        assertFalse(inters("game1").requestAd(5000));
        inters("game1,none").startShowAd();
        video().startShowAd();
        Recorder.idle(5000);
        assertEquals(asList("showError:0", "close", "showError:0", "close"), rec.events);

        rec.events.clear();
        UnityInterstitialAdapter i = inters("game1,place1");
        UnityVideoAdapter v = video();
        assertTrue(i.requestAd(0) && v.requestAd(0)); // the SDK answers after the time-out
        Recorder.idle(5000);
        // The late loads reach no one.
        assertEquals(asList("fail:time out", "fail:time out"), rec.events);
    }
}
