/*
 * Builds short device strings from android.os.Build fields.
 */
package cn.jiguang.thread;

import android.os.Build;

/** Who the device is, from the system's build facts. */
public final class SystemIdentity {

    private SystemIdentity() {
    }

    /** Maker and model. */
    public static String getIdentity() {
        // The two Build fields joined by a slash.
        return Build.MANUFACTURER + "/" + Build.MODEL;
    }

    /** The OS release and the API level, in that order. */
    public static String getIdPair() {
        // For example, release "13" and API level 33 give "13,33".
        return Build.VERSION.RELEASE + "," + Build.VERSION.SDK_INT;
    }
}
