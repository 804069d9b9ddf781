/*
 * Lets an HTML text reserve a drawable for an image before the image is loaded, and swap the real
 * image in later through setDrawable.
 */
package com.rentebex.utils.htmltext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Placeholder for an image of an HTML text: draws nothing until the loaded image is set, then
 * draws that image.
 */
public class HtmlDrawable extends Drawable {

    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            // Only the inner drawable's own bounds are used; this drawable's bounds are not passed
            // on.
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
