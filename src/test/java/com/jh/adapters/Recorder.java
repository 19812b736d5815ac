/*
 * Records each adapter callback as a short string in arrival order, so a test can check a whole
 * sequence with one list equality; one Recorder serves as the listener for every adapter kind the
 * tests build. Tests move time only through idle, which runs the main looper tasks that fall due
 * within the given span. Callbacks that the com.applovin classes post show up in events only after
 * such a call.
 */
package com.jh.adapters;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The caller's listener for every adapter kind: writes down each callback in order.
 */
class Recorder implements r.JJsg_2, r.BdQj, r.YybH_2, r.U_2 {
    final List<String> events = new ArrayList<>();

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public void onRequestSuccess(BaseAdAdapter a) {
        events.add("success");
    }

    public void onRequestFail(BaseAdAdapter a, String error) {
        events.add("fail:" + error);
    }

    public void onShow(BaseAdAdapter a) {
        events.add("show");
    }

    public void onClick(BaseAdAdapter a) {
        events.add("click");
    }

    /**
     * Only the code is kept, so tests match on showError:-23 and ignore the message.
     */
    public void onShowError(BaseAdAdapter a, int code, String error) {
        events.add("showError:" + code);
    }

    public void onClose(BaseAdAdapter a) {
        events.add("close");
    }

    public void onAutoRefreshRequestSuccess(BaseAdAdapter a) {
        events.add("autoRefresh");
    }

    public void onPriceSuccess(BaseAdAdapter a, double price) {
        events.add("price:" + price);
    }

    public void onBidPrice(BaseAdAdapter a, double price) {
        events.add("bidPrice:" + price);
    }

    public void onVideoCompleted(BaseAdAdapter a) {
        events.add("completed");
    }

    public void onVideoRewarded(BaseAdAdapter a, String reward) {
        events.add("rewarded");
    }
}
