/*
 * Logs the meta key and hands the application to the shared preference reader and to the
 * com.jh.utils JJsg_2 helper, so both have a context before any read.
 */
package com.jh.adapters;

import android.app.Application;

/**
 * Base start-up: hands the application context to the shared helpers that need one.
 */
public class o_2 {

    public void initAdsSdk(Application application, String metaKey) {
        com.jh.utils.U_2.LogDByDebug("initAdsSdk " + metaKey);
        com.common.common.utils.Pp_2.J().init(application);
        com.jh.utils.JJsg_2.getInstance().init(application);
    }
}
