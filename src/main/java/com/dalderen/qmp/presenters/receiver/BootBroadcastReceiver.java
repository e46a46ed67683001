/*
 * When a broadcast arrives, builds the floating bars and resets the stored touch action to
 * Config.WU, but only if no bottom floating window exists yet.
 */
package com.dalderen.qmp.presenters.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.UiHelper.FloatWindowHelper;
import com.dalderen.qmp.utils.SharedPre;
import com.yhao.floatwindow.FloatWindow;

public class BootBroadcastReceiver extends BroadcastReceiver {

    static final String ACTION = "ServiceConnected";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("xinxi","自启");
        // The null check stops a second broadcast from building a duplicate set of bars.
        if (FloatWindow.get(Config.BOTTOM)==null){
            FloatWindowHelper.getInstance().initThreebar();
            SharedPre.getInstance().putInt(Config.WHICHTOUCH,Config.WU);
        }
    }
}
