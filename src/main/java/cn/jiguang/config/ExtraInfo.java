/*
 * Reads the app's own manifest meta-data and returns a new map on each call, holding "channel"
 * only when the JPUSH_CHANNEL entry is a string; otherwise the map is empty.
 */
package cn.jiguang.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Extra fields of a crash report: the app's distribution channel, when the manifest names one. */
public final class ExtraInfo {
    static final String META_CHANNEL = "JPUSH_CHANNEL";

    private ExtraInfo() {
    }

    public static Map<String, String> getExtras(Context context) {
        Map<String, String> extras = new HashMap<>();
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getString gives null for a non-string value such as a number in the manifest,
            // so that value is left out.
            if (meta != null && meta.getString(META_CHANNEL) != null) {
                extras.put("channel", meta.getString(META_CHANNEL));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // no extras
        }
        // The map is empty when the lookup fails, never null.
        return extras;
    }
}
