/*
 * Keeps the core's process-wide state in statics: init sets the context once, getAppKey reads the
 * key through it, and getNextRid hands out ids from an atomic counter that is safe across threads.
 */
package cn.jiguang.api;

import android.content.Context;

import cn.jiguang.util.DeviceInfo;

import java.util.concurrent.atomic.AtomicLong;

/** The core's process-wide state: the app context, the debug flag and the request ids. */
public final class JCoreInterface {
    private static volatile Context context;
    private static volatile boolean debugMode = false;
    /**
     * Seeded from the clock so ids differ between process runs: at 1,234,567,890 ms the seed is
     * 567,890 × 1000 = 567,890,000, and the first id is 567,890,001.
     */
    private static final AtomicLong rid = new AtomicLong(System.currentTimeMillis() % 1000000L * 1000L);

    private JCoreInterface() {
    }

    public static void init(Context ctx) {
        // Only the first non-null context counts and later calls are ignored; the application
        // context is preferred so no Activity is held for the life of the process.
        if (context == null && ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean getDebugMode() {
        return debugMode;
    }

    public static String getAppKey() {
        // Before init this returns an empty string without calling DeviceInfo.
        return context == null ? "" : DeviceInfo.getAppKey(context, "");
    }

    /** A new request id, unique within this process. */
    public static long getNextRid() {
        return rid.incrementAndGet();
    }
}
