/*
 * Every getInstance builds a new wrapper, but all of them read and write the same default
 * preferences, so instances are interchangeable.
 */
package com.rentebex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Flags ("is_first_start", "is_agreement") in the app's default SharedPreferences.
 */
public class SharedPrefs {

    private final SharedPreferences preferences;

    private SharedPrefs(Context context) {
        // Using the application context means the wrapper does not hold on to any screen.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static SharedPrefs getInstance(Context context) {
        return new SharedPrefs(context);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        // apply makes the value readable at once and writes it to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
