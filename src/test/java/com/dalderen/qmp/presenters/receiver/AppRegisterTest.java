/*
 * Sends the refresh broadcast that the SDK listens for and checks, through the log, that the app
 * reacts by asking the SDK to register it.
 */
package com.dalderen.qmp.presenters.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalderen.qmp.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void weChatsRefreshBroadcastRegistersTheApp() {
        AppContext.getInstance().sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        // Broadcasts are delivered on the main looper, so it must be idled before any receiver has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        boolean registered = false;
        // The flag is only ORed, so any one matching entry is enough to pass.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            // no WeChat here: the SDK tries to register and reports that it can't
            registered |= item.msg.startsWith("register app");
        }
        assertTrue(registered);
    }
}
