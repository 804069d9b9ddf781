/*
 * Stores session analytics values as longs and strings in the private SharedPreferences file
 * "cn.jiguang.analytics", through one shared instance. Each call fetches the file again from the
 * given Context. Writes go through apply(), which updates memory at once and writes to disk later.
 */
package cn.jiguang.analytics.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** Session analytics values, in a SharedPreferences file of their own. */
public final class CacheStore {
    /**
     * The instance is created when the class loads and has no fields, so every call works only on
     * the preferences file.
     */
    private static final CacheStore instance = new CacheStore();

    private CacheStore() {
    }

    public static CacheStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cn.jiguang.analytics", Context.MODE_PRIVATE);
    }

    public void putLong(Context context, String key, long value) {
        // apply() returns before the disk write finishes, yet a getLong on the same file right
        // after already sees the new value.
        prefs(context).edit().putLong(key, value).apply();
    }

    public long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }
}
