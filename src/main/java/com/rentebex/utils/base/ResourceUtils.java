/*
 * Static helpers that resolve resources through the App instance, so they only work after
 * App.onCreate has run.
 */
package com.rentebex.utils.base;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {

    private static Context getAppContext() {
        return App.getInstance();
    }

    private static Resources getAppResources() {
        return getAppContext().getResources();
    }

    public static int dpToPx(float value) {
        final float scale = getAppResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 14dp at density 2.0 gives (int) 28.5 = 28.
        return (int) (scale * value + 0.5f);
    }

    public static int getColor2(int res) {
        return getAppResources().getColor(res);
    }

}
