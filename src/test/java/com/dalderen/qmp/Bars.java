/*
 * Robolectric helpers. enableService writes RecentsService into the secure settings so that
 * MyViewHolder.IsServiceRunning finds it. swipe sends a press, moves and a release while moving
 * the main looper's clock forward, so code that depends on time sees real gaps. view and
 * startedService let a test look at a window by tag and at the next service start. destroyAll
 * removes every window tag a test may have built.
 */
package com.dalderen.qmp;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.service.RecentsService;
import com.yhao.floatwindow.FloatWindow;

import java.time.Duration;

/**
 * Test helpers: the float windows, the service switch and real touch input.
 */
public class Bars {

    /**
     * The float windows outlive a test's application: each test that builds them removes them.
     */
    public static void destroyAll() {
        // Also covers the two arrow tags.
        for (String tag : new String[]{Config.BOTTOM, Config.LEFT, Config.RIGHT, "arrow1", "arrow2"}) {
            FloatWindow.destroy(tag);
        }
    }

    public static void enableService() {
        AppContext app = AppContext.getInstance();
        // Writes a single flattened name, replacing any earlier list, in the same form
        // IsServiceRunning splits and parses.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                new ComponentName(app, RecentsService.class).flattenToString());
    }

    public static View view(String tag) {
        return FloatWindow.get(tag).getView();
    }

    /**
     * Presses at (x0, y0), moves to (x1, y1) in the given steps of 10 ms and lifts there.
     */
    public static void swipe(View view, float x0, float y0, float x1, float y1, int steps) {
        long down = SystemClock.uptimeMillis();
        // Every event of the gesture shares this down time, so the view treats them as one stream.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            // Moves the clock 10 ms and runs what is due, so event times grow. Example: 5 steps
            // span 50 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Example: x from 0 to 100 in 4 steps gives 25, 50, 75 and 100, so the last move lands
            // on (x1, y1). With 0 steps no move is sent.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs whatever the release posted, such as click or gesture callbacks, before the test
        // checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The service start a gesture asked for, or null.
     */
    public static Intent startedService() {
        // Each call takes the next recorded start off the queue, so a second call sees the start
        // after that one.
        return shadowOf(AppContext.getInstance()).getNextStartedService();
    }
}
