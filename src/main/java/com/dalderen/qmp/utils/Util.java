/*
 * Screen size in pixels and dp-to-pixel conversion, both read from the context's display metrics.
 */
package com.dalderen.qmp.utils;

import android.content.Context;

import com.dalderen.qmp.views.myview.MyUtils;

public class Util {

    public static int getScreenWidth(Context context) {
        return MyUtils.getScreenMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return MyUtils.getScreenMetrics(context).heightPixels;
    }

    public static float dp2Px(Context context, float dp) {
        // Example: with density 3.0, 16 dp gives 48.0 px. The result stays a float; MyUtils.dp2px
        // truncates it.
        return dp * MyUtils.getScreenMetrics(context).density;
    }
}
