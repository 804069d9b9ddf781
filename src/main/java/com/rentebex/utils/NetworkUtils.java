/*
 * Two unrelated helpers: a check on ConnectivityManager's active network, and a screen width taken
 * from ScreenUtils.
 */
package com.rentebex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rentebex.utils.htmltext.ScreenUtils;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, which counts as not available.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Alias of isNetworkAvailable.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Width of the default display in pixels.
     */
    public static int getScreenWidth(Context context) {
        // The x of the point that ScreenUtils returns.
        return ScreenUtils.getScreenSize(context).x;
    }
}
