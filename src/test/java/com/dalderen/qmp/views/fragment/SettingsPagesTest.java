/*
 * Robolectric tests of the settings pages in MainActivity. Each test builds the activity with the
 * overlay permission granted or refused. It then drives the spinner, check boxes, master switch
 * and seek bars as a user would. Finally it checks both the values stored in SharedPre and the
 * overlay windows that FloatWindow keeps under each tag. Every test must begin with start, because
 * the permission answer and the bar setup have to be in place before the activity is built.
 */
package com.dalderen.qmp.views.fragment;

import static com.dalderen.qmp.Bars.destroyAll;
import static com.dalderen.qmp.Bars.swipe;
import static com.dalderen.qmp.Bars.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dalderen.qmp.R;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.utils.SharedPre;
import com.dalderen.qmp.utils.Util;
import com.dalderen.qmp.views.activity.MainActivity;
import com.dalderen.qmp.views.ui.SwitchButton.SwitchButton;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {

    @After
    public void tearDown() {
        destroyAll();
    }

    /**
     * Sets Robolectric's overlay-permission answer before the activity is built, so the activity
     * sees that answer from its first lifecycle step. Idling the main looper afterwards runs
     * whatever the setup posted, before any assertion.
     */
    private static MainActivity start(boolean overlay) {
        ShadowSettings.setCanDrawOverlays(overlay);
        FloatWindowHelper.getInstance().initThreebar();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Drags the seek bar from its start to the given share of its length; returns the progress.
     */
    private static int drag(SeekBar bar, float share) {
        // The drag starts at the left padding and ends at the given share of the track between the
        // paddings, at mid height. For example, a 500-pixel bar with 20 pixels of padding on each
        // side has a 460-pixel track, so share 0.5 ends at x 250. The progress is read back from
        // the bar rather than computed, so the tests compare against whatever value the bar
        // settled on.
        float left = bar.getPaddingLeft();
        float length = bar.getWidth() - left - bar.getPaddingRight();
        swipe(bar, left, bar.getHeight() / 2f, left + share * length, bar.getHeight() / 2f, 6);
        return bar.getProgress();
    }

    /**
     * Overlay views are added with WindowManager.LayoutParams, so the cast holds and exposes the
     * window's position, size, flags and gravity.
     */
    private static WindowManager.LayoutParams params(String tag) {
        return (WindowManager.LayoutParams) view(tag).getLayoutParams();
    }

    /**
     * Robolectric takes the intent it returns off its list of started activities, so each call
     * yields the next start, and null once none is left.
     */
    private static Intent nextActivity(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pageOneSavesAndAppliesEachSetting() {
        MainActivity activity = start(true);
        // Kept so the test can tell afterwards whether the bottom window was rebuilt or left as it
        // was.
        IFloatWindow bar = FloatWindow.get(Config.BOTTOM);
        ((Spinner) activity.findViewById(R.id.nice_spinner)).setSelection(1);
        // Idling runs the queued layout and callbacks that deliver the new selection to its
        // listener before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SharedPre.getInstance().getInt(Config.SOFTKEYSTATE, 0));
        // A different object under the same tag shows that the bar was rebuilt rather than
        // adjusted in place.
        assertNotSame(bar, FloatWindow.get(Config.BOTTOM));
        // With the FloatWindow used in these tests, choice 1 gives SOFT_INPUT_ADJUST_RESIZE only
        // where SDK_INT is above 26, because the index is then shifted to 2.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, params(Config.BOTTOM).softInputMode);

        SeekBar strength = activity.findViewById(R.id.BubbleZD);
        // The first click switches vibration off, which hides the strength bar; the second click
        // shows it again.
        activity.findViewById(R.id.box1).performClick();
        assertEquals(View.GONE, strength.getVisibility());
        // Each default passed to SharedPre is the opposite of the expected value, so the assertion
        // passes only if the value was actually written.
        assertFalse(SharedPre.getInstance().getBoolean(Config.vibrate, true));
        activity.findViewById(R.id.box1).performClick();
        assertEquals(View.VISIBLE, strength.getVisibility());
        // The strength stored after the drag must equal the progress the bar reports; the default
        // -1 fails the check if nothing was saved.
        assertEquals(drag(strength, 0.5f), SharedPre.getInstance().getInt(Config.vibrateLiDu, -1));

        activity.findViewById(R.id.box2).performClick();
        assertTrue(SharedPre.getInstance().getBoolean(Config.orientation, false));

        activity.findViewById(R.id.box6).performClick();
        assertFalse(SharedPre.getInstance().getBoolean(Config.isoUpftkey, true));
        // Masking with the flag isolates that one bit: it is 0 after box6 turns it off, and the
        // flag itself once the second click turns it back on.
        assertEquals(0, params(Config.BOTTOM).flags & WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        activity.findViewById(R.id.box6).performClick();
        assertEquals(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                params(Config.BOTTOM).flags & WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        // Both VIP-only boxes must spring back to unchecked and show the VIP toast, and neither
        // preference may become true.
        for (int vipOnly : new int[]{R.id.box3, R.id.box5}) {
            CheckBox box = activity.findViewById(vipOnly);
            box.performClick();
            assertFalse(box.isChecked());
            assertEquals("你需要去开通VIP奥！", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(SharedPre.getInstance().getBoolean(Config.isRecents, false));
        assertFalse(SharedPre.getInstance().getBoolean(Config.isupStop, false));

        // Only the toast is checked for box4; no preference is read.
        activity.findViewById(R.id.box4).performClick();
        assertEquals("自启需要你在手机中手动打开或关闭！", ShadowToast.getTextOfLatestToast());

        SwitchButton master = activity.findViewById(R.id.switch_setting);
        // Turning the master switch off stores false and removes the bottom window, so get returns
        // null; turning it on stores true and builds the window again.
        master.performClick();
        assertFalse(SharedPre.getInstance().getBoolean(Config.ALLSWICH, true));
        assertNull(FloatWindow.get(Config.BOTTOM));
        master.performClick();
        assertTrue(SharedPre.getInstance().getBoolean(Config.ALLSWICH, false));
        assertNotNull(FloatWindow.get(Config.BOTTOM));
    }

    @Test
    public void withoutTheOverlayPermissionItsScreenOpens() {
        // With the permission refused, the soft-key choice is still saved, but the bar must not be
        // rebuilt and the permission screen is started instead.
        MainActivity activity = start(false);
        IFloatWindow bar = FloatWindow.get(Config.BOTTOM);
        ((Spinner) activity.findViewById(R.id.nice_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SharedPre.getInstance().getInt(Config.SOFTKEYSTATE, 0));
        // Getting the same object as before proves the bar was not rebuilt, even though the choice
        // was stored.
        assertSame(bar, FloatWindow.get(Config.BOTTOM));
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity(activity).getAction());

        activity.findViewById(R.id.switch_setting).performClick();
        // The earlier intent was already taken off the list, so this one comes from the switch
        // click itself.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextActivity(activity).getAction());
        assertSame(bar, FloatWindow.get(Config.BOTTOM));
    }

    @Test
    public void pageTwoResizesAndMovesTheLiveBars() {
        MainActivity activity = start(true);
        // The line height is one pixel plus 0.4 per step, truncated: for example, progress 75
        // gives (int) 31.0 = 31.
        int height = drag((SeekBar) activity.findViewById(R.id.Bubble), 0.75f);
        assertEquals((int) (1 + height * 0.4), view(Config.BOTTOM).findViewById(R.id.xian).getLayoutParams().height);
        assertEquals((int) (1 + height * 0.4), SharedPre.getInstance().getInt(Config.HEIGHT, 0));

        int width = drag((SeekBar) activity.findViewById(R.id.Bubble2), 0.5f);
        // The width is a percentage of the screen width: for example, progress 50 on a 1080-pixel
        // screen gives 540 pixels.
        int pixels = (int) (width / 100.0F * Util.getScreenWidth(activity));
        assertEquals(pixels, params(Config.BOTTOM).width);
        assertEquals(pixels, SharedPre.getInstance().getInt(Config.WIDTH, 0));

        // A drag to 5% must land at or below 10. In that range the touch height loses 5 per step
        // below 10 and the y offset is stored as 0: for example, progress 5 gives 80 - 25 = 55.
        int low = drag((SeekBar) activity.findViewById(R.id.Bubble3), 0.05f);
        assertTrue(low <= 10);
        assertEquals(80 - (10 - low) * 5, params(Config.BOTTOM).height);
        assertEquals(80 - (10 - low) * 5, SharedPre.getInstance().getInt(Config.TouchHeight, 0));
        assertEquals(0, SharedPre.getInstance().getInt(Config.BOTTOMY, -1));
        // Above 10, the raw progress is stored and the window is raised by 2.3 pixels per step
        // over 10, truncated: for example, progress 15 gives about 11.5, stored as 11.
        int high = drag((SeekBar) activity.findViewById(R.id.Bubble3), 0.5f);
        assertTrue(high > 10);
        assertEquals(high, SharedPre.getInstance().getInt(Config.PROGRESS, 0));
        assertEquals((int) ((high - 10) * 2.3), params(Config.BOTTOM).y);
        assertEquals((int) ((high - 10) * 2.3), SharedPre.getInstance().getInt(Config.BOTTOMY, 0));

        // The side-strip progress is used unscaled as the width of both edge windows.
        int side = drag((SeekBar) activity.findViewById(R.id.Bubble4), 0.6f);
        assertEquals(side, params(Config.LEFT).width);
        assertEquals(side, params(Config.RIGHT).width);
        assertEquals(side, SharedPre.getInstance().getInt(Config.BROADSIDE, 0));
    }
}
