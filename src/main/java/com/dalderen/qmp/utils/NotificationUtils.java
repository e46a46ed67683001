/*
 * Posts RecentsService's notification under the caller's id through the system
 * NotificationManager; posting again with the same id replaces the earlier notification instead of
 * adding one.
 */
package com.dalderen.qmp.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.dalderen.qmp.AppContext;
import com.dalderen.qmp.presenters.service.RecentsService;

/**
 * Posts RecentsService's notification, whose tap shows the hidden bottom bar again.
 */
public class NotificationUtils {

    public void showNotification(int id) {
        NotificationManager manager = (NotificationManager) AppContext.getInstance()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, RecentsService.createNotification());
    }
}
