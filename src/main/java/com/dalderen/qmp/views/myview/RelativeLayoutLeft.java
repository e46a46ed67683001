/*
 * Hides and narrows the floating edge windows when the device turns to landscape, and restores
 * them in portrait, from this layout's onConfigurationChanged. Nothing happens unless the
 * Config.orientation preference is true and a window with a view exists under Config.BOTTOM.
 * Landscape work is posted to the Handler and runs 500 ms later, while a portrait change cancels
 * anything pending and applies at once.
 */
package com.dalderen.qmp.views.myview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.NotificationUtils;
import com.dalderen.qmp.utils.SharedPre;
import com.yhao.floatwindow.FloatWindow;

public class RelativeLayoutLeft extends RelativeLayout {
    private static final String TAG = "xinxi";
    NotificationUtils notificationUtils;
    private Context context;
    // The Handler is bound to the constructing thread's looper; portrait cancels a pending
    // landscape change.
    private Handler handler = new Handler();


    public RelativeLayoutLeft(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        this.context = context;

        notificationUtils = new NotificationUtils();

    }

    public RelativeLayoutLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public RelativeLayoutLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The orientation is read from the application's current resources, not from newConfig.
        int orientation = AppContext.getInstance().getResources().getConfiguration().orientation;
        if (!SharedPre.getInstance().getBoolean(Config.orientation, false))
            return;
        if (FloatWindow.get(Config.BOTTOM) == null)
            return;
        if (FloatWindow.get(Config.BOTTOM).getView() == null)
            return;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "横屏");

            // The landscape changes run 500 ms later.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    FloatWindow.get(Config.BOTTOM).getView().setVisibility(View.GONE);
                    // Integer division halves the BROADSIDE width, so the default 40 becomes 20
                    // and 41 also becomes 20. Portrait restores the full stored value.
                    FloatWindow.get(Config.RIGHT).updateWidth(SharedPre.getInstance().getInt(Config.BROADSIDE, 40) / 2);
                    FloatWindow.get(Config.LEFT).updateWidth(SharedPre.getInstance().getInt(Config.BROADSIDE, 40) / 2);

                }
            };
            handler.postDelayed(runnable, 500);

        } else {
            Log.i(TAG, "竖屏" + SharedPre.getInstance().getBoolean(Config.ISNOTIF, false));
            // Passing null removes every pending post of this handler. A landscape runnable from a
            // rotation under 500 ms ago therefore cannot hide the bottom window and halve the
            // widths after portrait has restored them.
            handler.removeCallbacksAndMessages(null);
            // When ISNOTIF is true, the bottom window keeps whatever visibility it already has.
            if (!SharedPre.getInstance().getBoolean(Config.ISNOTIF, false))
                FloatWindow.get(Config.BOTTOM).getView().setVisibility(View.VISIBLE);
            FloatWindow.get(Config.RIGHT).updateWidth(SharedPre.getInstance().getInt(Config.BROADSIDE, 40));
            FloatWindow.get(Config.LEFT).updateWidth(SharedPre.getInstance().getInt(Config.BROADSIDE, 40));


        }
    }
}
