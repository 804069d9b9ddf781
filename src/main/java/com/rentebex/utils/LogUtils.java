/*
 * Every public method goes through write, so the level and null handling live in one place. The
 * overloads differ only in level and in whether the tag is fixed.
 */
package com.rentebex.utils;

import android.util.Log;

/**
 * Debug logging on android.util.Log under the tag "rentebex" (or the given tag). The names are
 * the ones the screens use; log, debug, d, print, logEvent and logResult write at debug level,
 * info and logInfo at info level.
 */
public class LogUtils {

    private static final String TAG = "rentebex";

    private static void write(int priority, String tag, String msg) {
        // Log rejects a null message, and the callers pass server values that may be null.
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /**
     * Same as log(tag, msg).
     */
    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logEvent(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void logResult(String msg) {
        write(Log.DEBUG, TAG, msg);
    }

    public static void info(String msg) {
        write(Log.INFO, TAG, msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void logInfo(String msg) {
        write(Log.INFO, TAG, msg);
    }
}
