/*
 * Drives RecentsService through Robolectric's accessibility service shadow: each test saves an
 * action code under Config.WHICHTOUCH, starts the service, and reads the global actions it
 * performed, the activity it started, or the bar views and preferences it changed. setUp calls
 * enableService before every test and tearDown calls destroyAll after it, so every test begins
 * with the same setup and ends with it torn down. The last two tests check that connecting and
 * booting both build the bars and save the default action.
 */
package com.dalderen.qmp.presenters.service;

import static com.dalderen.qmp.Bars.destroyAll;
import static com.dalderen.qmp.Bars.enableService;
import static com.dalderen.qmp.Bars.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.presenters.receiver.AdminReceiver;
import com.dalderen.qmp.utils.SharedPre;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecentsServiceTest {

    private final AppContext app = AppContext.getInstance();

    @Before
    public void setUp() {
        enableService();
    }

    @After
    public void tearDown() {
        destroyAll();
    }

    /**
     * Saves the action, then creates the service and delivers one start command with flags 0 and
     * start id 1. The intent carries no extras, so the action can only come from preferences.
     */
    private RecentsService run(int action) {
        SharedPre.getInstance().putInt(Config.WHICHTOUCH, action);
        ServiceController<RecentsService> controller = Robolectric.buildService(RecentsService.class,
                new Intent(app, RecentsService.class));
        return controller.create().startCommand(0, 1).get();
    }

    private static List<Integer> performed(RecentsService service) {
        // The shadow lists every global action in call order, so an action done twice shows up as
        // two entries.
        return shadowOf(service).getGlobalActionsPerformed();
    }

    @Test
    public void actionCodesReachTheSystem() {
        assertEquals(Collections.singletonList(Config.BACK), performed(run(Config.BACK)));
        assertEquals(Collections.singletonList(Config.NOTIFICATION), performed(run(Config.NOTIFICATION)));

        RecentsService home = run(Config.HOME);
        assertEquals(Collections.singletonList(Config.HOME), performed(home));
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        assertTrue(performed(run(Config.WU)).isEmpty());

        RecentsService switchApp = run(Config.swichAPP);
        assertEquals(Collections.singletonList(Config.recents), performed(switchApp));
        // The second recents action appears only after main-looper time passes: one entry at
        // first, two after a second of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(Config.recents, Config.recents), performed(switchApp));
    }

    @Test
    public void actionsWaitForTheServiceToBeEnabled() {
        // Overwrites the enabled-services setting written in setUp, so the service no longer
        // counts as enabled and the saved BACK is not performed.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        assertTrue(performed(run(Config.BACK)).isEmpty());
    }

    @Test
    public void disappearHidesTheBarUntilTheNotificationIsTapped() {
        FloatWindowHelper.getInstance().initThreebar();
        RecentsService service = run(Config.DISAPPEAR);
        assertEquals(View.GONE, view(Config.BOTTOM).getVisibility());
        // Defaults opposite to the expected values make a missing key fail the check instead of
        // passing it.
        assertTrue(SharedPre.getInstance().getBoolean(Config.ISNOTIF, false));

        // The foreground notification's content intent is a PendingIntent. Its saved intent is
        // what a tap would deliver, so starting the service with it plays the tap.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        Robolectric.buildService(RecentsService.class, tap).create().startCommand(0, 2);
        assertEquals(View.VISIBLE, view(Config.BOTTOM).getVisibility());
        assertFalse(SharedPre.getInstance().getBoolean(Config.ISNOTIF, true));
    }

    @Test
    public void lockScreenNeedsTheActiveAdmin() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        run(Config.SUOPING);
        // Without its admin component active, SUOPING leaves the keyguard unlocked.
        assertFalse(keyguard.isKeyguardLocked());

        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(policy).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        run(Config.SUOPING);
        assertTrue(keyguard.isKeyguardLocked());
    }

    @Test
    public void connectingBuildsTheMissingBars() {
        RecentsService service = Robolectric.buildService(RecentsService.class).create().get();
        // Called directly on the created service, as the system would after binding it.
        service.onServiceConnected();
        assertNotNull(FloatWindow.get(Config.BOTTOM));
        assertNotNull(FloatWindow.get(Config.LEFT));
        assertNotNull(FloatWindow.get(Config.RIGHT));
        assertEquals(Config.WU, SharedPre.getInstance().getInt(Config.WHICHTOUCH, 1));
        assertTrue(SharedPre.getInstance().getBoolean(Config.isService, false));
    }

    @Test
    public void bootBuildsTheMissingBars() {
        // Starting with no bottom bar shows that the boot broadcast, delivered once the main
        // looper idles, is what creates the bars.
        assertNull(FloatWindow.get(Config.BOTTOM));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(FloatWindow.get(Config.BOTTOM));
        assertNotNull(FloatWindow.get(Config.RIGHT));
        assertEquals(Config.WU, SharedPre.getInstance().getInt(Config.WHICHTOUCH, 1));
    }
}
