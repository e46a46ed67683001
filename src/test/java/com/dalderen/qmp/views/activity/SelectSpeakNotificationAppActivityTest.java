/*
 * Tests the app-picker screen against Robolectric's package manager. installApps registers apps
 * before every test, open starts the activity and waits for its list, and saved reads the picks
 * back through AppInfoDBHelper. The tests tap rows, check that each tap is stored at once, reopen
 * the screen to see the ticks restored, and pull to refresh. Rows are read through the grid's
 * child views, so a child index matches a list position only while every row fits on screen.
 */
package com.dalderen.qmp.views.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannedString;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.R;
import com.dalderen.qmp.dbhelper.AppInfoDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectSpeakNotificationAppActivityTest {

    @Before
    public void installApps() {
        // Three apps get a launcher entry and org.hidden gets none, so the list is expected to
        // leave org.hidden out.
        install("org.beta", "Beta", true);
        install("com.tencent.mm", "WeChat", true);
        // a styled label, as some apps have
        install("org.alpha", new SpannedString("Alpha"), true);
        install("org.hidden", "Hidden", false);
    }

    private static void install(String packageName, CharSequence label, boolean launcher) {
        ShadowPackageManager pm = shadowOf(AppContext.getInstance().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The same label goes on the application and on its Main activity, so the screen finds it
        // whichever of the two it reads.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        if (launcher) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    private static RecyclerView open() throws InterruptedException {
        SelectSpeakNotificationAppActivity activity = Robolectric.buildActivity(SelectSpeakNotificationAppActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        await(activity);
        return grid;
    }

    private static void await(SelectSpeakNotificationAppActivity activity) throws InterruptedException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        // Polls against the wall clock for up to 10 s. Each round moves the main looper 100 ms of
        // fake time and then sleeps 20 ms of real time, so work on other threads can make
        // progress.
        for (long until = System.currentTimeMillis() + 10_000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both conditions are needed: a stopped spinner with no rows yet, or rows shown while
            // a refresh is still running, does not count as loaded.
            if (!swipe.isRefreshing() && activity.adapter.getItemCount() > 0) {
                return;
            }
            assertTrue("the list loads", System.currentTimeMillis() < until);
        }
    }

    private static List<String> labels(RecyclerView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.app_label)).getText().toString());
        }
        return labels;
    }

    private static boolean marked(RecyclerView grid, int position) {
        return ((CheckBox) grid.getChildAt(position).findViewById(R.id.app_select)).isChecked();
    }

    private static String saved() {
        AppInfoDBHelper db = new AppInfoDBHelper(AppContext.getInstance());
        // The picks come back as package names joined by commas, for example org.alpha,org.beta
        // after ticking Alpha and Beta.
        String picks = db.getSelectListNameToString();
        db.closeDB();
        return picks;
    }

    @Test
    public void picksAreSavedAtOnceAndShownAgain() throws InterruptedException {
        RecyclerView grid = open();
        // WeChat comes ahead of the alphabetical Alpha and Beta, and the last label is the app's
        // own launcher entry.
        List<String> expected = Arrays.asList("WeChat", "Alpha", "Beta", "全面屏手势");
        assertEquals(expected, labels(grid));

        // Children 1 and 2 are Alpha and Beta. Idling the looper lets the taps' work run before
        // the database is read.
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(marked(grid, 1));
        assertEquals("org.alpha,org.beta", saved());

        grid = open();
        assertEquals(expected, labels(grid));
        assertFalse(marked(grid, 0));
        assertTrue(marked(grid, 1));
        assertTrue(marked(grid, 2));
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.beta", saved());

        SelectSpeakNotificationAppActivity activity = (SelectSpeakNotificationAppActivity) grid.getContext();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_container);
        long down = SystemClock.uptimeMillis();
        // The finger pulls down from y 10 to y 400 in 20-pixel steps, which is far enough for the
        // layout to start refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(swipe.isRefreshing());
        // the layout calls its listener when the spinner's view animation ends, which needs a
        // drawn screen: call it as the layout does
        activity.onRefresh();
        // the grid's list changes only on the main thread, which stands still here
        for (long until = System.currentTimeMillis() + 500; System.currentTimeMillis() < until; ) {
            // For half a second the main looper is not advanced, so the list must keep all four
            // entries while the reload runs. A shorter list here would mean it was changed off the
            // main thread.
            assertEquals(expected.size(), activity.listApp.size());
        }
        await(activity);
        assertEquals(expected, labels(grid));
        // The picks survive the reload: Alpha, unticked earlier, stays off and Beta stays on.
        assertFalse(marked(grid, 1));
        assertTrue(marked(grid, 2));
    }

    @Test
    public void onlyThePickedPackageIsTickedWhenOneNameHoldsAnother() throws InterruptedException {
        install("com.whatsapp", "WhatsApp", true);
        install("com.whatsapp.w4b", "WhatsApp Business", true);
        RecyclerView grid = open();
        // com.whatsapp is a prefix of com.whatsapp.w4b, so the reopen below shows that ticks match
        // the whole package name and not a part of the saved string.
        grid.getChildAt(labels(grid).indexOf("WhatsApp Business")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.whatsapp.w4b", saved());

        grid = open();
        List<String> labels = labels(grid);
        assertTrue(marked(grid, labels.indexOf("WhatsApp Business")));
        assertFalse(marked(grid, labels.indexOf("WhatsApp")));
    }
}
