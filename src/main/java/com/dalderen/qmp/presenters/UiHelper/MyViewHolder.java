/*
 * Holds one static context that every static call uses; the last constructor call sets it, and
 * MainActivity makes one in onResume before it checks the service. IsallSwich saves the master
 * switch, then either builds the three windows through FloatWindowHelper or destroys them by their
 * Config tags. The two share methods send a link through the Tencent QQ and WeChat SDKs.
 */
package com.dalderen.qmp.presenters.UiHelper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.dalderen.qmp.common.Constants;
import com.dalderen.qmp.presenters.Config;
import com.dalderen.qmp.presenters.service.RecentsService;
import com.dalderen.qmp.utils.SharedPre;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.yhao.floatwindow.FloatWindow;

/**
 * The master switch, the service check and the two shares. The context given last serves the
 * static calls.
 */
public class MyViewHolder {

    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * IsServiceRunning reads this, so a MyViewHolder has to be constructed before the first check.
     */
    private static Context context;

    public MyViewHolder(Context context) {
        MyViewHolder.context = context;
    }

    /**
     * Whether RecentsService is enabled as an accessibility service.
     */
    public static boolean IsServiceRunning() {
        // This setting lists the enabled accessibility services as flattened component names
        // joined by ':'; it is null when none are enabled.
        String enabled = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        ComponentName service = new ComponentName(context, RecentsService.class);
        // Example: "a/.X:b/c.Y" splits into two names. Comparing parsed ComponentNames rather than
        // strings matches both the short ".Class" and the full class spelling of RecentsService.
        for (String name : TextUtils.split(enabled == null ? "" : enabled, ":")) {
            // unflattenFromString returns null for an entry with no '/', and equals(null) is
            // false, so such entries are skipped.
            if (service.equals(ComponentName.unflattenFromString(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the master switch and builds or destroys the three windows.
     */
    public void IsallSwich(boolean on, int type) {
        SharedPre.getInstance().putBoolean(Config.ALLSWICH, on);
        if (on) {
            FloatWindowHelper.getInstance().initThreebar();
        } else {
            // Uses the same three tags that FloatWindowHelper built the windows with.
            FloatWindow.destroy(Config.BOTTOM);
            FloatWindow.destroy(Config.LEFT);
            FloatWindow.destroy(Config.RIGHT);
        }
    }

    /**
     * Shares the link to QQ Zone; the listener hears how it ended.
     */
    public static void sharZone(Activity activity, String url, IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("targetUrl", url);
        // A Tencent instance is created on each call; only targetUrl is put into the share's
        // bundle.
        Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).shareToQzone(activity, params, listener);
    }

    /**
     * Shares the link to WeChat Moments.
     */
    public static void tiaoPengQ(Activity activity, String url) {
        // The third argument asks the SDK to check WeChat's signature; the app is registered again
        // on every call.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, Constants.WX_APP_ID, true);
        api.registerApp(Constants.WX_APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Made unique per call from the millisecond clock, so a response can be matched to its
        // request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = new WXMediaMessage(webpage);
        // The timeline scene posts to Moments instead of to a chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}
