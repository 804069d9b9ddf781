/*
 * Sends every level-named helper to one private log method, which writes to Android's Log under
 * the given tag. The helpers are aliases: each group of names maps to a single Log priority. The
 * Throwable overloads add the stack trace to the message.
 */
package cn.jiguang.log;

import android.util.Log;

import cn.jiguang.api.JCoreInterface;

/**
 * The SDK's logger. Verbose and debug lines are written only in debug mode
 * (JPushInterface.setDebugMode); info, warnings and errors always.
 */
public final class Logger {

    private Logger() {
    }

    private static void log(int priority, String tag, String msg, Throwable t) {
        // VERBOSE and DEBUG are the only priorities below INFO, so only those two are dropped when
        // debug mode is off. The mode is read on every call, so switching it takes effect at once.
        if (priority < Log.INFO && !JCoreInterface.getDebugMode()) {
            return;
        }
        // A null msg prints as "null". With a Throwable, the message and the full stack trace are
        // joined by a newline and written in one println call.
        Log.println(priority, tag, t == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(t));
    }

    /**
     * All verbose aliases give identical output, whichever name is called.
     */
    public static void v(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }
    public static void verbose(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }
    public static void trace(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }
    public static void trace(String tag, String msg, Throwable t) { log(Log.VERBOSE, tag, msg, t); }
    public static void detail(String tag, String msg) { log(Log.VERBOSE, tag, msg, null); }

    public static void d(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void dd(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String msg) { log(Log.DEBUG, tag, msg, null); }
    public static void debug(String tag, String msg, Throwable t) { log(Log.DEBUG, tag, msg, t); }

    public static void i(String tag, String msg) { log(Log.INFO, tag, msg, null); }
    public static void ii(String tag, String msg) { log(Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg) { log(Log.INFO, tag, msg, null); }
    public static void info(String tag, String msg, Throwable t) { log(Log.INFO, tag, msg, t); }
    public static void notice(String tag, String msg) { log(Log.INFO, tag, msg, null); }

    public static void w(String tag, String msg) { log(Log.WARN, tag, msg, null); }
    public static void ww(String tag, String msg) { log(Log.WARN, tag, msg, null); }
    public static void warn(String tag, String msg) { log(Log.WARN, tag, msg, null); }
    public static void warn(String tag, String msg, Throwable t) { log(Log.WARN, tag, msg, t); }

    /**
     * Error aliases are never filtered, whatever the debug mode.
     */
    public static void e(String tag, String msg) { log(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg) { log(Log.ERROR, tag, msg, null); }
    public static void error(String tag, String msg, Throwable t) { log(Log.ERROR, tag, msg, t); }
    public static void severe(String tag, String msg) { log(Log.ERROR, tag, msg, null); }
}
