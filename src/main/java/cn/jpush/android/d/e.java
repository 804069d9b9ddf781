package cn.jpush.android.d;

import cn.jiguang.log.Logger;

/** The push module's logger: a verbose, d debug, e info, h and j warn, g and i error. */
public final class e {

    private e() {
    }

    public static void a(String tag, String msg) {
        Logger.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Logger.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger.i(tag, msg);
    }

    public static void g(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void h(String tag, String msg) {
        Logger.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.e(tag, msg);
    }

    public static void j(String tag, String msg) {
        Logger.w(tag, msg);
    }
}
