/*
 * Reads and writes the SDK's app-wide values in one private SharedPreferences file, reached
 * through the context that JCoreInterface holds. While that context is null, every getter returns
 * a fixed default and every setter does nothing, so early calls neither throw nor store anything.
 */
package cn.jiguang.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.util.DeviceInfo;

/** App-level settings and ids of the SDK, in a SharedPreferences file of their own. */
public final class AppInfo {
    private static final String PREFS = "cn.jiguang.store.AppInfo";
    private static final String KEY_UID = "uid";
    private static final String KEY_HEARTBEAT = "heartbeat_interval";
    private static final String KEY_EXPIRE = "crash_expire_millis";
    private static volatile String sessionKey;

    private AppInfo() {
    }

    private static SharedPreferences prefs() {
        Context context = JCoreInterface.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns 0 when there is no context or no stored uid; the result is boxed to Long.
     */
    public static Long getUid() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong(KEY_UID, 0L);
    }

    public static void setUid(long uid) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() updates memory at once and writes to disk in the background, so the process
            // dying right after may lose the value.
            prefs.edit().putLong(KEY_UID, uid).apply();
        }
    }

    public static String getAppKey() {
        return getAppKey("");
    }

    /**
     * Read from the app's manifest meta-data through DeviceInfo; defaultValue also covers a
     * missing context.
     */
    public static String getAppKey(String defaultValue) {
        Context context = JCoreInterface.getContext();
        return context == null ? defaultValue : DeviceInfo.getAppKey(context, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /** Seconds between heartbeats. */
    public static int getHeartbeatInterval() {
        SharedPreferences prefs = prefs();
        // Returns 280 when nothing is stored.
        return prefs == null ? 280 : prefs.getInt(KEY_HEARTBEAT, 280);
    }

    /** How long a crash record is kept, in milliseconds. */
    public static long getExpireMillis() {
        SharedPreferences prefs = prefs();
        // 7 × 24 × 3600 × 1000 = 604,800,000 ms, computed in long arithmetic because 7L comes
        // first.
        long week = 7L * 24 * 3600 * 1000;
        return prefs == null ? week : prefs.getLong(KEY_EXPIRE, week);
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static void updateSessionKey(String key) {
        sessionKey = key;
    }
}
