/*
 * Launches MainActivity the way a home screen would and checks that both pages and the labels for
 * the saved bar actions appear.
 */
package com.dalderen.qmp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.Bars;
import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.SharedPre;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        Bars.destroyAll();
    }

    static MainActivity launch() {
        AppContext app = AppContext.getInstance();
        // The package manager resolves the app's launcher activity, so the activity gets the same
        // MAIN/LAUNCHER intent a home screen sends. setup() then runs it through create, start,
        // resume and visible.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void startsShowingBothPagesAndTheSavedActions() {
        SharedPre.getInstance().putInt(Config.BARUP, Config.BACK);
        SharedPre.getInstance().putInt(Config.LONGCLICK, Config.SUOPING);
        MainActivity activity = launch();
        // isShown also needs every ancestor to be visible, while the Bubble4 check reads only that
        // view's own flag.
        assertTrue(activity.findViewById(R.id.switch_setting).isShown());
        assertTrue(activity.findViewById(R.id.Bubble4).getVisibility() == View.VISIBLE);
        assertEquals("返回上一级", ((TextView) activity.findViewById(R.id.tv_setting_image_quality_tip1)).getText().toString());
        // No action was saved for tip2, so it shows the label of whatever default the activity
        // falls back to.
        assertEquals("近期任务", ((TextView) activity.findViewById(R.id.tv_setting_image_quality_tip2)).getText().toString());
        assertEquals("锁屏", ((TextView) activity.findViewById(R.id.tv_setting_image_quality_tip8)).getText().toString());
    }
}
