/*
 * Robolectric tests of the gesture bars. setUp builds the bottom bar and both edge strips as
 * overlay windows. Each test feeds touch events or configuration changes straight to those views.
 * action() then tells which gesture ran by checking that RecentsService was started and reading
 * the WHICHTOUCH preference. Preferences that choose an action are written at the start of a test,
 * before the gesture that reads them.
 */
package com.dalderen.qmp.views.myview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.MyViewHolder;
import com.dalderen.qmp.presenters.service.RecentsService;
import com.dalderen.qmp.utils.SharedPre;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static com.dalderen.qmp.Bars.*;

@RunWith(RobolectricTestRunner.class)
public class BarsTest {

    @Before
    public void setUp() {
        enableService();
        SharedPre.getInstance().putInt(Config.isGuide, -1);
        new MyViewHolder(AppContext.getInstance()).IsallSwich(true, 1);
        // Runs the posted work so the bar windows exist before any test looks them up by tag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        destroyAll();
    }

    private static int action() {
        assertEquals(RecentsService.class.getName(), startedService().getComponent().getClassName());
        return SharedPre.getInstance().getInt(Config.WHICHTOUCH, 99);
    }

    @Test
    public void bottomBarGesturesRunTheirActions() {
        // BARLEFT is set to BACK first, so the leftward swipe below must report BACK.
        SharedPre.getInstance().putInt(Config.BARLEFT, Config.BACK);
        View touch = view(Config.BOTTOM).findViewById(R.id.touch);
        // An upward swipe that ends above the view (y -40) runs HOME. The two horizontal swipes
        // differ only in direction: right to left gives the BARLEFT action, and left to right
        // gives recents.
        swipe(touch, 200, 60, 200, -40, 5);
        assertEquals(Config.HOME, action());
        swipe(touch, 300, 40, 200, 40, 5);
        assertEquals(Config.BACK, action());
        swipe(touch, 100, 40, 200, 40, 5);
        assertEquals(Config.recents, action());

        long down = SystemClock.uptimeMillis();
        touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 40, 0));
        // Holding the finger down past the long-press timeout, with 100 ms to spare, then lifting
        // it at the same point makes a long press, which runs DISAPPEAR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 40, 0));
        assertEquals(Config.DISAPPEAR, action());

        // VIP only: the down fling (NOTIFICATION) and the double tap do nothing
        swipe(touch, 200, 0, 200, 100, 5);
        // Two zero-step swipes at one point act as a double tap. Idling a full second lets any
        // delayed tap handling run before checking that no service was started.
        swipe(touch, 200, 40, 200, 40, 0);
        swipe(touch, 200, 40, 200, 40, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(startedService());
    }

    @Test
    public void edgeSwipesPastThreeQuartersRunTheEdgeActions() {
        // The right strip is given HOME, while the left strip keeps the BACK that the first swipe
        // reports.
        SharedPre.getInstance().putInt(Config.RIGHT, Config.HOME);
        View left = view(Config.LEFT);
        long down = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 2, 100, 0));
        // Eight moves of 10 pixels carry the finger from x 2 to 82, and the arrow must be showing
        // while the finger is still down.
        for (int x = 12; x <= 82; x += 10) {
            left.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, 100, 0));
        }
        assertEquals(View.VISIBLE, view("arrow2").getVisibility());
        left.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, 82, 100, 0));
        // Lifting the finger hides the arrow and, since the swipe passed three quarters, runs the
        // left action.
        assertEquals(View.GONE, view("arrow2").getVisibility());
        assertEquals(Config.BACK, action());

        // a short swipe stays under three quarters of the arrow: nothing runs
        swipe(left, 2, 100, 40, 100, 4);
        assertNull(startedService());

        // A leftward swipe of 98 pixels on the right strip, in eight steps, runs its HOME action
        // and leaves its arrow hidden.
        swipe(view(Config.RIGHT), 38, 100, -60, 100, 8);
        assertEquals(View.GONE, view("arrow1").getVisibility());
        assertEquals(Config.HOME, action());
    }

    @Test
    public void landscapeHidesTheBarAndHalvesTheStripsWhenAsked() {
        // Setting orientation to true turns on the landscape behaviour checked below.
        SharedPre.getInstance().putBoolean(Config.orientation, true);
        View bottom = view(Config.BOTTOM);
        RuntimeEnvironment.setQualifiers("+land");
        // The new configuration is handed to the bar view directly, and the half-second idle lets
        // any delayed handling finish.
        bottom.dispatchConfigurationChanged(AppContext.getInstance().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, bottom.getVisibility());
        // In landscape both strips are 20 pixels wide, half of the 40 they have in portrait.
        assertEquals(20, ((WindowManager.LayoutParams) view(Config.LEFT).getLayoutParams()).width);
        assertEquals(20, ((WindowManager.LayoutParams) view(Config.RIGHT).getLayoutParams()).width);
        // the right strip stays flush with the right edge
        assertEquals(Gravity.END, ((WindowManager.LayoutParams) view(Config.RIGHT).getLayoutParams()).gravity
                & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        RuntimeEnvironment.setQualifiers("+port");
        bottom.dispatchConfigurationChanged(AppContext.getInstance().getResources().getConfiguration());
        // Back in portrait the bar shows again and the right strip returns to 40 pixels, checked
        // without idling.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals(40, ((WindowManager.LayoutParams) view(Config.RIGHT).getLayoutParams()).width);
    }
}
