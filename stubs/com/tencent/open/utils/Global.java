/*
 * setContext keeps the application context that getPackageName reads.
 */
package com.tencent.open.utils;

import android.content.Context;

/**
 * Stand-in for the QQ SDK (not served): the context it was created with.
 */
public class Global {

    private static Context context;

    public static void setContext(Context context) {
        Global.context = context.getApplicationContext();
    }

    public static String getPackageName() {
        return context == null ? "" : context.getPackageName();
    }
}
