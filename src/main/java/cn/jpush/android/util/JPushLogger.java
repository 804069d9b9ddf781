/*
 * Passes each call, with the same tag, message and throwable, straight to the matching Logger
 * method, adding no filtering or formatting.
 */
package cn.jpush.android.util;

import cn.jiguang.log.Logger;

public final class JPushLogger {

    private JPushLogger() {
    }

    public static void verbose(String tag, String msg) {
        Logger.verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger.info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Logger.error(tag, msg, t);
    }
}
