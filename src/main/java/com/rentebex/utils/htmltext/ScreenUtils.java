/*
 * Returns the default display's size in pixels through the WindowManager service; HtmlImageGetter
 * uses its x to scale images.
 */
package com.rentebex.utils.htmltext;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        windowManager.getDefaultDisplay().getSize(point);
        return point;
    }
}
