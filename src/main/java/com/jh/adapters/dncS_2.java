/*
 * The state moves from none to starting on the first initSDK, to done on initSucceed, and back to
 * none on initFail, which lets a later initSDK start the SDK again. The lock guards the state and
 * the waiting list. startSDK is called outside the lock, so a network that answers at once can
 * still take the lock in finishInit.
 */
package com.jh.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the platform SDK managers: starts its SDK once, holds the listeners that come while it
 * starts and answers each when it is done, at once when it already is. A failed start may be tried
 * again.
 */
public abstract class dncS_2 {
    private static final int INIT_NONE = 0;
    private static final int INIT_STARTING = 1;
    private static final int INIT_DONE = 2;

    public interface bodi_2 {
        void onInitSucceed(Object value);

        void onInitFail(Object value);
    }

    private int initState = INIT_NONE;
    private final List<bodi_2> listeners = new ArrayList<>();

    public void initSDK(Context ctx, String ids, bodi_2 listener) {
        synchronized (this) {
            if (initState == INIT_DONE) {
                if (listener != null) {
                    listener.onInitSucceed(ids);
                }
                return;
            }
            if (listener != null) {
                listeners.add(listener);
            }
            // A second caller during a start only waits in the list, so startSDK runs once per
            // start.
            if (initState == INIT_STARTING) {
                return;
            }
            initState = INIT_STARTING;
        }
        startSDK(ctx, ids);
    }

    public synchronized boolean isInit() {
        return initState == INIT_DONE;
    }

    /**
     * Starts the network's SDK; it answers with initSucceed or initFail.
     */
    protected abstract void startSDK(Context ctx, String ids);

    protected void initSucceed(Object value) {
        for (bodi_2 listener : finishInit(INIT_DONE)) {
            listener.onInitSucceed(value);
        }
    }

    protected void initFail(Object value) {
        com.jh.utils.U_2.LogDByDebug(getClass().getSimpleName() + " init fail " + value);
        for (bodi_2 listener : finishInit(INIT_NONE)) {
            listener.onInitFail(value);
        }
    }

    private synchronized List<bodi_2> finishInit(int state) {
        initState = state;
        // Copying and clearing under the lock lets the listeners be told outside it. A listener
        // that calls initSDK during its callback is answered at once or added to the fresh list,
        // and it never changes the list being walked.
        List<bodi_2> waiting = new ArrayList<>(listeners);
        listeners.clear();
        return waiting;
    }
}
