/*
 * createInstance only stores the context in Global; shareToQzone calls onError at once, on the
 * caller's thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.Global;

/**
 * Stand-in for the QQ SDK, a sign-in and share service that is not served here: no share can be
 * made, and every share call reports that to its listener as an error.
 */
public class Tencent {

    public static final int ERROR_UNAVAILABLE = -6;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        Global.setContext(context);
        return new Tencent();
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_UNAVAILABLE, "QQ share is not available"));
    }
}
