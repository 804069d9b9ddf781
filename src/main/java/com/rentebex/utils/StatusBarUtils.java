/*
 * Aliases around a single call; changing setStatusBar changes all of them.
 */
package com.rentebex.utils;

import com.rentebex.activity.BaseActivity;

/**
 * Coloured, immersive status bar for a screen, called right after setContentView. Every name does
 * the same: BaseActivity.initSystemBar.
 */
public class StatusBarUtils {

    public static void setStatusBar(BaseActivity activity) {
        // The activity is passed to its own initSystemBar, which does the work.
        activity.initSystemBar(activity);
    }

    public static void setup(BaseActivity activity) {
        setStatusBar(activity);
    }

    public static void init(BaseActivity activity) {
        setStatusBar(activity);
    }

    public static void apply(BaseActivity activity) {
        setStatusBar(activity);
    }

    public static void applyStatusBar(BaseActivity activity) {
        setStatusBar(activity);
    }

    public static void initStatusBar(BaseActivity activity) {
        setStatusBar(activity);
    }

    public static void setTransparent(BaseActivity activity) {
        setStatusBar(activity);
    }
}
