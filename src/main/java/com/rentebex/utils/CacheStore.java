/*
 * A static map holds one CacheStore per name; init fills it and getInstance reads it. Each store
 * wraps its SharedPreferences and stores only strings.
 */
package com.rentebex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Named string stores on SharedPreferences: init(context, name) opens the store of that name (null
 * is the app's default store), getInstance(name) returns it.
 */
public class CacheStore {

    /**
     * HashMap accepts the null key, which is how the default store is kept. getInstance returns
     * null for a name never passed to init.
     */
    private static final Map<String, CacheStore> stores = new HashMap<>();
    private final SharedPreferences preferences;

    private CacheStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static void init(Context context, String name) {
        // Keeping the application context means the store does not hold on to the calling screen.
        Context app = context.getApplicationContext();
        // Calling init again for the same name replaces its entry with a new wrapper.
        stores.put(name, new CacheStore(name == null ? PreferenceManager.getDefaultSharedPreferences(app)
                : app.getSharedPreferences(name, Context.MODE_PRIVATE)));
    }

    public static CacheStore getInstance(String name) {
        return stores.get(name);
    }

    public Object get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, but a following get already sees the value.
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
