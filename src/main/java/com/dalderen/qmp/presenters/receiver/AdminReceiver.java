/*
 * Empty device-admin receiver whose component is checked for active admin rights before the screen
 * is locked.
 */
package com.dalderen.qmp.presenters.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminReceiver extends DeviceAdminReceiver {
}
