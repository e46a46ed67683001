/*
 * Eager singleton over the private SharedPreferences file "qmp". Each call fetches that file
 * through AppContext, so it works only after AppContext.onCreate has run. Writes use apply(),
 * which changes the in-memory values at once and saves to disk in the background, so a read
 * straight after a put already sees the new value.
 */
package com.dalderen.qmp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalderen.qmp.AppContext;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class SharedPre {

    private static final SharedPre instance = new SharedPre();

    public static SharedPre getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return AppContext.getInstance().getSharedPreferences("qmp", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return preferences().getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
