/*
 * Supplies placeholder drawables to Html.fromHtml and fills them asynchronously with Glide,
 * issuing a GIF or bitmap request depending on the URL extension. When an image arrives, its
 * target scales it to the screen width, sets the same bounds on both the real drawable and the
 * placeholder, and re-sets the TextView text so the layout picks up the new size. The getter tags
 * itself onto the TextView and keeps its targets and displayed GIFs in sets until release() stops
 * and recycles the GIFs.
 */
package com.rentebex.utils.htmltext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.rentebex.R;

import java.util.HashSet;

public class HtmlImageGetter implements Html.ImageGetter {
    /**
     * Keeps each Glide target reachable from this getter until release() clears it.
     */
    private HashSet<Target> targets;
    private HashSet<GifDrawable> gifTargets;
    private final TextView textView;
    private final Context context;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
        this.targets = new HashSet<>();
        this.gifTargets = new HashSet<>();
        // Lets code holding the TextView retrieve this getter under the img_tag key.
        textView.setTag(R.id.img_tag, this);
    }

    private static boolean isGif(String url) {
        int p = url.lastIndexOf('.');
        // Case-insensitive check of the text after the last dot: "a/b.GIF" matches, while "gif"
        // with no dot (p = -1) or ".gif" (p = 0) does not.
        return p > 0 && "gif".toUpperCase().equals(url.substring(p + 1).toUpperCase());
    }


    /**
     * Clears tracked targets, then detaches every GIF from its view callback and recycles it
     * before forgetting it.
     */
    public void release() {
        targets.clear();
        for (GifDrawable drawable : gifTargets) {
            drawable.setCallback(null);
            drawable.recycle();
        }
        gifTargets.clear();
    }

    @Override
    public Drawable getDrawable(String url) {
        // Returned at once as an empty holder; Html lays it out with its current bounds until a
        // target fills it.
        HtmlDrawable htmlDrawable = new HtmlDrawable();
        SimpleTarget target;
        GenericRequestBuilder m_builder;
        if (isGif(url)) {
            m_builder = Glide.with(context).load(url).asGif();
            target = new GifTarget(htmlDrawable);
        } else {
            m_builder = Glide.with(context).load(url).asBitmap();
            target = new BitmapTarget(htmlDrawable);
        }
        targets.add(target);
        // Loading is asynchronous, so the placeholder is returned before either onResourceReady
        // runs.
        m_builder.into(target);
        return htmlDrawable;
    }

    private class BitmapTarget extends SimpleTarget<Bitmap> {
        private final HtmlDrawable drawableHolder;

        public BitmapTarget(HtmlDrawable drawableHolder) {
            this.drawableHolder = drawableHolder;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            int contentWidth = ScreenUtils.getScreenSize(context).x;
            // Keeps the aspect ratio for a width of screen minus 40. For example, a 200x100 bitmap
            // on a 1080 px screen gives 100*1040/200 = 520, so the rect is (20,20,1060,520).
            int contentHeight = drawable.getIntrinsicHeight() * (contentWidth - 40) / drawable.getIntrinsicWidth();
            Rect rect = new Rect(20, 20, contentWidth - 20, contentHeight);
            drawable.setBounds(rect);
            drawableHolder.setBounds(rect);
            drawableHolder.setDrawable(drawable);
            // Setting the same text again makes the TextView re-measure its image spans with the
            // placeholder's new bounds.
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }

    private class GifTarget extends SimpleTarget<GifDrawable> {
        private final HtmlDrawable drawableHolder;

        private GifTarget(HtmlDrawable drawableHolder) {
            this.drawableHolder = drawableHolder;

        }

        @Override
        public void onResourceReady(GifDrawable drawable, GlideAnimation<? super GifDrawable> transition) {
            int contentWidth = ScreenUtils.getScreenSize(context).x;
            // GIFs use a width of screen minus 50 and a right inset of 30, instead of the bitmap's
            // 40 and 20.
            int contentHeight = drawable.getIntrinsicHeight() * (contentWidth - 50) / drawable.getIntrinsicWidth();
            Rect rect = new Rect(20, 20, contentWidth - 30, contentHeight);
            drawable.setBounds(rect);
            drawableHolder.setBounds(rect);
            drawableHolder.setDrawable(drawable);
            // Recorded so release() can recycle it later.
            gifTargets.add(drawable);
            // The callback lets each animation frame invalidate the TextView; a loop count of -1
            // asks Glide to loop endlessly.
            drawable.setCallback(textView);
            drawable.start();
            drawable.setLoopCount(-1);
            textView.setText(textView.getText());
            textView.invalidate();
        }
    }
}
