/*
 * Reads the saved settings through SharedPre and builds the bottom bar and the two edge strips as
 * FloatWindow windows with tags, and those tags are the only handle later code uses to reach or
 * destroy them. initThreebar builds all three; initBar alone builds the bottom one. The class is
 * also the guide listener for every touch view it builds. It stores the next step under isGuide
 * and moves on or closes whatever dialog MainActivity has placed in guideDialog.
 */
package com.dalderen.qmp.presenters.UiHelper;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.listener.onGuideListener;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.Util;
import com.dalderen.qmp.views.dialog.GuideDialog;
import com.dalderen.qmp.views.myview.ColorTextView;
import com.dalderen.qmp.views.myview.LeftLayout;
import com.dalderen.qmp.views.myview.MyImageButton;
import com.dalderen.qmp.views.myview.RightLayout;
import com.yhao.floatwindow.FloatWindow;

/**
 * Builds the three floating windows from the saved settings: the bottom bar and the two edge
 * strips. It is also the guide listener the bars report their steps to.
 */
public class FloatWindowHelper implements onGuideListener {

    /**
     * Eager singleton; because every bar gets this same object as its listener, a dialog set on
     * guideDialog is reached by all of them.
     */
    private static final FloatWindowHelper instance = new FloatWindowHelper();
    /**
     * The guide MainActivity shows, refreshed at each step; null while none is shown.
     */
    public GuideDialog guideDialog;

    public static FloatWindowHelper getInstance() {
        return instance;
    }

    /**
     * Builds the bottom bar first and then the left and right strips, which share one width:
     * BROADSIDE, 40 px when unset.
     */
    public void initThreebar() {
        initBar();
        Context context = AppContext.getInstance();
        int broadside = SharedPre.getInstance().getInt(Config.BROADSIDE, 40);
        LeftLayout left = new LeftLayout(context);
        left.setOnGuideListener(this);
        initSide(left, Config.LEFT, Gravity.START, broadside);
        RightLayout right = new RightLayout(context);
        right.setOnGuideListener(this);
        initSide(right, Config.RIGHT, Gravity.END, broadside);
    }

    /**
     * A strip flush with its edge, also when its width or the screen changes.
     */
    private void initSide(View strip, String tag, int edge, int broadside) {
        // Each strip is half the screen tall and starts a quarter down. On a 1920 px screen that
        // gives height 960 and y 480, centring it vertically.
        int screenHeight = Util.getScreenHeight(AppContext.getInstance());
        strip.setBackgroundColor(Color.TRANSPARENT);
        FloatWindow.with(AppContext.getInstance()).setView(strip).setY(screenHeight / 4)
                .setWidth(broadside).setHeight(screenHeight / 2).setMoveType(1).setDesktopShow(true).setTag(tag).build();
        ((WindowManager.LayoutParams) strip.getLayoutParams()).gravity = Gravity.TOP | edge;
        FloatWindow.get(tag).updateX(0);
        // Only a stored WU hides the strip; its window is still built and stays reachable under
        // the tag.
        if (SharedPre.getInstance().getInt(tag, Config.BACK) == Config.WU) {
            strip.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom bar anew: its height, colour, place and soft-key choice as saved.
     */
    public void initBar() {
        Context context = AppContext.getInstance();
        // Inflated with no parent; the float window supplies the outer size.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottom_layout, null);
        ColorTextView xian = layout.findViewById(R.id.xian);
        xian.setCtvBackgroundColor(SharedPre.getInstance().getInt(Config.BARCOLOR, Color.BLACK));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) xian.getLayoutParams();
        // HEIGHT, 14 px by default, is the line's thickness. The touchable window around it is
        // TouchHeight tall, 80 px by default.
        layoutParams.height = SharedPre.getInstance().getInt(Config.HEIGHT, 14);
        // at 10 or below the bar sits at the bottom with a margin of 3 px per step, above 10 centred
        if (SharedPre.getInstance().getInt(Config.PROGRESS, 10) <= 10) {
            // Example: PROGRESS 4 gives a 12 px bottom margin; PROGRESS 11 takes the else branch
            // and the margin stays unset.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = SharedPre.getInstance().getInt(Config.PROGRESS, 10) * 3;
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        xian.setLayoutParams(layoutParams);
        ((MyImageButton) layout.findViewById(R.id.touch)).setOnGuideListener(this);
        // Window size and place come from WIDTH (default 425), TouchHeight (default 80) and
        // BOTTOMY (default 0); the soft-key state comes from SOFTKEYSTATE (default 0).
        FloatWindow.with(context).setView(layout).setHeight(SharedPre.getInstance().getInt(Config.TouchHeight, 80))
                .setWidth(SharedPre.getInstance().getInt(Config.WIDTH, 425)).setY(SharedPre.getInstance().getInt(Config.BOTTOMY, 0))
                .setMoveType(1).setDesktopShow(true).setTag(Config.BOTTOM)
                .setsoftstate(SharedPre.getInstance().getInt(Config.SOFTKEYSTATE, 0)).build();
        // the keyboard flag as box6 sets it
        FloatWindow.get(Config.BOTTOM).updateflags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | (SharedPre.getInstance().getBoolean(Config.isoUpftkey, true) ? WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM : 0));
    }

    /**
     * Step n done: the guide moves on to n + 1; step 5 ends it.
     */
    @Override
    public void onGuideStep(View view, int step) {
        // The step is saved even when no dialog is shown. Example: step 2 saves 3, while step 5
        // saves -1, which ends the guide for MainActivity's check above 0.
        SharedPre.getInstance().putInt(Config.isGuide, step == 5 ? -1 : step + 1);
        if (guideDialog == null) {
            return;
        }
        if (step == 5) {
            guideDialog.dismiss();
            // Cleared so that later steps do nothing to the closed dialog, and isGuide at -1 keeps
            // MainActivity from setting it again.
            guideDialog = null;
        } else {
            guideDialog.updateUI();
        }
    }
}
