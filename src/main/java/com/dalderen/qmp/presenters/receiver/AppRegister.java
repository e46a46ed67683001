/*
 * On any broadcast it receives, creates a WeChat open-SDK API object and registers the app under
 * the configured app ID, making a new object on each call.
 */
package com.dalderen.qmp.presenters.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalderen.qmp.common.Constants;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

		// 将该app注册到微信
		msgApi.registerApp(Constants.WX_APP_ID);
	}
}
