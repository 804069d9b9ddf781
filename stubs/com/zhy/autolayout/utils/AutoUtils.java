// Stand-in for AndroidAutoLayout 1.4.x (com.zhy.autolayout.utils.AutoUtils), written for this
// project: scales a view's fixed width and height by screen width / the manifest's design_width.
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {
    private static int designWidth;

    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        Context context = view.getContext();
        // Only width and height change, both scaled by the width ratio, whereas the library also
        // scales padding, margins and text size and scales heights by screen height over
        // design_height.
        float scale = context.getResources().getDisplayMetrics().widthPixels / (float) designWidth(context);
        if (params.width > 0) {
            params.width = Math.round(params.width * scale);
        }
        if (params.height > 0) {
            params.height = Math.round(params.height * scale);
        }
        view.setLayoutParams(params);
    }

    private static int designWidth(Context context) {
        if (designWidth == 0) {
            try {
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                designWidth = info.metaData == null ? 0 : info.metaData.getInt("design_width");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (designWidth <= 0) {
                throw new IllegalStateException("design_width meta-data is missing from the manifest");
            }
        }
        return designWidth;
    }
}
