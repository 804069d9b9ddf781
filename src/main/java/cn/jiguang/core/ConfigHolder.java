/*
 * Holds one public mutable static string, which stays null until something assigns it.
 */
package cn.jiguang.core;

/** Extra text that the app may add to every report request. */
public final class ConfigHolder {
    public static String extra;

    private ConfigHolder() {
    }
}
