/*
 * Keeps the one running Application in a static field from onCreate on and starts the
 * FileDownloader library there, so code without a context can reach both.
 */
package com.dalderen.qmp;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * The application. getInstance() hands it to the code that has no context of its own.
 */
public class AppContext extends Application {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
    }
}
