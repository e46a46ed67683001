/*
 * Checks that Vibrat.starttaiqi vibrates only while the Config.vibrate flag saved in SharedPre is
 * true, and then uses the saved Config.vibrateLiDu strength. Robolectric's Vibrator shadow keeps
 * the last pattern it was given, so a null pattern means nothing vibrated.
 */
package com.dalderen.qmp.presenters.UiHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.utils.SharedPre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibratTest {

    @Test
    public void vibratesTheSavedStrengthOnlyWhileVibrationIsOn() {
        AppContext app = AppContext.getInstance();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        SharedPre.getInstance().putBoolean(Config.vibrate, false);
        Vibrat.starttaiqi(-1, app);
        assertNull(shadowOf(vibrator).getPattern());

        SharedPre.getInstance().putBoolean(Config.vibrate, true);
        SharedPre.getInstance().putInt(Config.vibrateLiDu, 25);
        Vibrat.starttaiqi(-1, app);
        // The pattern is a zero delay followed by the strength plus one, so a saved 25 gives {0,
        // 26}.
        assertArrayEquals(new long[]{0, 26}, shadowOf(vibrator).getPattern());
    }
}
