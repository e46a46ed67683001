/*
 * Compares a licence string with this device's ANDROID_ID, read through AppContext; a missing or
 * empty id never matches, whatever licence is given.
 */
package com.dalderen.qmp.utils;

import android.provider.Settings;

import com.dalderen.qmp.AppContext;

public class DeviceUtils {

    /**
     * True only when the decrypted licence text names this device (its ANDROID_ID).
     */
    public static boolean isVip(String licence) {
        String deviceId = Settings.Secure.getString(AppContext.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return deviceId != null && !deviceId.isEmpty() && deviceId.equals(licence);
    }
}
