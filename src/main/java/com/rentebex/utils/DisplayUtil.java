/*
 * Both conversions read the density from the context's resources on each call.
 */
package com.rentebex.utils;

import android.content.Context;

/**
 * dp and px conversions with the screen density, rounded to the nearest pixel or dp.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        // For example, density 2.75 turns 14 dp into 38.5, which rounds to 39 px.
        return Math.round(dpValue * context.getResources().getDisplayMetrics().density);
    }

    public static int px2dip(Context context, float pxValue) {
        return Math.round(pxValue / context.getResources().getDisplayMetrics().density);
    }
}
