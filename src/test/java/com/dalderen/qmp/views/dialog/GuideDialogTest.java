/*
 * Walks the first-run guide dialog to its end with swipes on the real bar views. After each
 * gesture it checks the hint text, the arrows and the step stored in isGuide. Moves under the
 * touch slop leave the guide where it is. Once the guide is done, the same left-edge swipe
 * performs its saved action instead.
 */
package com.dalderen.qmp.views.dialog;

import static com.dalderen.qmp.Bars.destroyAll;
import static com.dalderen.qmp.Bars.enableService;
import static com.dalderen.qmp.Bars.startedService;
import static com.dalderen.qmp.Bars.swipe;
import static com.dalderen.qmp.Bars.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.views.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {

    @After
    public void tearDown() {
        destroyAll();
    }

    private static String text(Dialog guide, int id) {
        return ((TextView) guide.findViewById(id)).getText().toString();
    }

    private static void edge(String tag, float from, float to) {
        // A horizontal swipe across the bar with the given tag, along y = 100 from x from to x to,
        // in 8 steps.
        swipe(view(tag), from, 100, to, 100, 8);
    }

    @Test
    public void realGesturesWalkTheGuideToItsEnd() {
        enableService();
        FloatWindowHelper.getInstance().initThreebar();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // A full back press, down then up, doesn't close the guide.
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(guide.isShowing());

        View bar = view(Config.BOTTOM).findViewById(R.id.touch);
        // An upward swipe on the bottom bar's touch area, from y 60 to y -40, is the first step
        // and sets isGuide to 2.
        swipe(bar, 200, 60, 200, -40, 5);
        assertEquals(2, SharedPre.getInstance().getInt(Config.isGuide, 0));
        assertEquals("②左或右滑横条", text(guide, R.id.text1));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.jiantou2).getVisibility());

        // A leftward swipe from x 300 to 200 is the next step, and the rightward one after it is
        // the step after that.
        swipe(bar, 300, 40, 200, 40, 5);
        assertEquals("③右滑横条", text(guide, R.id.text1));
        assertEquals(View.GONE, guide.findViewById(R.id.jiantou2).getVisibility());

        swipe(bar, 100, 40, 200, 40, 5);
        assertEquals("④从屏幕边缘向内侧滑动", text(guide, R.id.text2));
        assertEquals(View.VISIBLE, guide.findViewById(R.id.jiantou4).getVisibility());
        // a tap that drifts a few pixels inward, under the touch slop, is no swipe
        swipe(view(Config.LEFT), 2, 100, 6, 100, 1);
        assertEquals("④从屏幕边缘向内侧滑动", text(guide, R.id.text2));

        edge(Config.LEFT, 2, 82);
        assertEquals("⑤从屏幕边缘向内侧滑动", text(guide, R.id.text2));
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.jiantou4).getVisibility());
        // A 4-pixel move on the right bar is also under the slop, so the guide stays open.
        swipe(view(Config.RIGHT), 38, 100, 34, 100, 1);
        assertTrue(guide.isShowing());

        edge(Config.RIGHT, 38, -60);
        // Finishing stores a negative isGuide. The default of 1 makes a missing key fail the
        // check.
        assertTrue(SharedPre.getInstance().getInt(Config.isGuide, 1) < 0);
        assertFalse(guide.isShowing());

        // Clearing the recorded service starts lets the check below see only what the later swipe
        // started.
        shadowOf(AppContext.getInstance()).clearStartedServices();
        SharedPre.getInstance().putInt(Config.WHICHTOUCH, Config.WU);
        edge(Config.LEFT, 2, 82);
        // After the guide, the left-edge swipe is handled as a real gesture: WU is replaced by
        // BACK and a service is started.
        assertEquals(Config.BACK, SharedPre.getInstance().getInt(Config.WHICHTOUCH, 0));
        assertNotNull(startedService());
    }
}
