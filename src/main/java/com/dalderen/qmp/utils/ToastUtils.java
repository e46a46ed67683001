/*
 * Shows a short or long toast; showSToast is the same as showToast. Each call must run on a thread
 * with a Looper, usually the main thread.
 */
package com.dalderen.qmp.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showSToast(Context context, String text) {
        showToast(context, text);
    }
}
