/*
 * Screen metrics and dp-to-pixel conversion, plus a check that opens the system overlay-permission
 * screen for this package when the permission is missing.
 */
package com.dalderen.qmp.views.myview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.dalderen.qmp.utils.Util;

public class MyUtils {

    public static DisplayMetrics getScreenMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp, Context context) {
        // The cast truncates: at density 1.5, 3 dp gives 4.5 px, returned as 4.
        return (int) Util.dp2Px(context, dp);
    }

    /**
     * True while the overlay permission is missing; then the system screen that grants it opens.
     */
    public static boolean isNeedGoToOpenOverlay(Activity activity) {
        if (Settings.canDrawOverlays(activity)) {
            return false;
        }
        // This returns at once after starting the screen, so true means only that the screen was
        // opened, not that the user then granted the permission.
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())));
        return true;
    }
}
