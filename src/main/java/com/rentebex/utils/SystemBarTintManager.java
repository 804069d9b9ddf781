/*
 * Adds a plain View of status-bar height to the top of the window's decor view, keeps it hidden
 * until tinting is enabled, and colours it from a resource.
 */
package com.rentebex.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tint view laid over the status bar of a screen with a translucent status bar.
 */
public class SystemBarTintManager {

    private final View statusBarView;

    public SystemBarTintManager(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimension is not found, the view gets height 0 and shows nothing even
        // when enabled.
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        statusBarView = new View(activity);
        // Gravity.TOP keeps the view pinned over the status bar area inside the decor view.
        statusBarView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        statusBarView.setVisibility(View.GONE);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * No navigation-bar colour is ever set, so there is no navigation tint to show.
     */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintResource(int res) {
        statusBarView.setBackgroundResource(res);
    }
}
