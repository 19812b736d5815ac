/*
 * Reads booleans through one shared instance from the app's default shared preferences file, whose
 * name is the package name plus "_preferences".
 */
package com.common.common.utils;

import android.content.Context;

/**
 * App settings read from the app's default preferences.
 */
public class Pp_2 {
    private static Pp_2 instance;
    private Context context;

    public static synchronized Pp_2 J() {
        if (instance == null) {
            instance = new Pp_2();
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public boolean JJsg(String key, boolean def) {
        // Until init has been given a context, every read returns the default.
        if (context == null) {
            return def;
        }
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean(key, def);
    }
}
