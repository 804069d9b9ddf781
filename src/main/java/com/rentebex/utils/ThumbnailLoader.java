/*
 * Loads MediaStore thumbnails into ImageViews on a serial background executor and caches them in
 * memory through soft references. Each request puts an AsyncDrawable into the view; it shows the
 * placeholder and holds a weak link to its task, so a later request for the same view can find
 * that task and cancel it. Before decoding and before displaying, a task checks that the view
 * still points to it, so a recycled view never gets a stale image. setPauseWork makes tasks wait,
 * and setExitTasksEarly makes them skip decoding and drop their results.
 */
package com.rentebex.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ThumbnailLoader {
    private boolean exitTasksEarly = false;
    private boolean pauseWork = false;
    private final Object pauseLock = new Object();
    
    /**
     * Soft references let the collector reclaim bitmaps under memory pressure. Entries are written
     * by tasks on the background thread and read in loadThumbnail.
     */
    private final HashMap<Long, SoftReference<BitmapDrawable>> memoryCache = new HashMap<>();
    private final ContentResolver contentResolver;
    private final BitmapFactory.Options decodeOptions;
    protected final Resources resources;

    private Bitmap loadingPlaceholder;

    public ThumbnailLoader(Context context) {
        resources = context.getResources();
        contentResolver = context.getContentResolver();

        decodeOptions = new BitmapFactory.Options();
        // Passed to getThumbnail so thumbnails decode at a reduced size.
        decodeOptions.inSampleSize = 3;
    }
    
    /**
     * Returns true when a new task is needed: either the view has no task, or its task is for
     * another id, in which case that task is cancelled. Returns false when the same id is already
     * loading.
     */
    private static boolean cancelPotentialWork(long imageId, ImageView imageView) {
        final ThumbnailTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final long bitmapData = bitmapWorkerTask.imageId;
            if (bitmapData != imageId) {
                bitmapWorkerTask.cancel(true);
            } else {
                return false;
            }
        }

        return true;
    }

    private static ThumbnailTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }


    private void setImageWithFade(ImageView imageView, Drawable drawable) {
        // 从透明色渐变到缩略图
        final TransitionDrawable transitionDrawable =
                new TransitionDrawable(new Drawable[]{
                        new ColorDrawable(0),
                        drawable
                });
        imageView.setImageDrawable(transitionDrawable);
        // Fades from transparent to the thumbnail over 200 ms.
        transitionDrawable.startTransition(200);
    }

    public void loadThumbnail(long imageId, ImageView imageView) {
        BitmapDrawable cachedBitmap = null;
        // An entry whose soft reference has been cleared yields null, so it falls through to a new
        // load.
        if (memoryCache.containsKey(imageId)) {
            cachedBitmap = memoryCache.get(imageId).get();
        }

        if (cachedBitmap != null) {
            // Bitmap found in memory cache
            imageView.setImageDrawable(cachedBitmap);
        } else if (cancelPotentialWork(imageId, imageView)) {
            final ThumbnailTask task = new ThumbnailTask(imageView);
            final AsyncDrawable asyncDrawable =
                new AsyncDrawable(resources, loadingPlaceholder, task);
            imageView.setImageDrawable(asyncDrawable);
            Long[] params = { imageId };
            // SERIAL_EXECUTOR runs these tasks one at a time, in the order they were submitted.
            task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, params);
        }
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Also unpauses, so tasks waiting on the lock wake up and see the exit flag.
        setPauseWork(false);
    }

    public void setLoadingBitmap(Bitmap loadingPlaceholder) {
        this.loadingPlaceholder = loadingPlaceholder;
    }

    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseLock) {
            this.pauseWork = pauseWork;
            if (!this.pauseWork) {
                // Waiters are woken only when unpausing; pausing just sets the flag that tasks
                // test.
                pauseLock.notifyAll();
            }
        }
    }

    private class ThumbnailTask extends AsyncTask<Long, Void, BitmapDrawable> {
        private long imageId;
        private WeakReference<ImageView> imageViewReference;

        public ThumbnailTask(ImageView imageView) {
            imageViewReference = new WeakReference<>(imageView);
        }

        private ImageView getAttachedImageView() {
            final ImageView imageView = imageViewReference.get();
            // Returns the view only while its current drawable's task is this task; if the view
            // was reused or collected, it returns null.
            return (this == getBitmapWorkerTask(imageView)) ? imageView : null;
        }

        @Override
        protected BitmapDrawable doInBackground(Long... params) {
            imageId = params[0];
            Bitmap thumbnail = null;

            synchronized (pauseLock) {
                // The loop rechecks the flag and cancellation after each wake-up. An interrupt
                // from cancel(true) is swallowed, and the isCancelled test then ends the wait.
                while (pauseWork && !isCancelled()) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException ignored) { }
                }
            }

            // Decodes only while the task is live, still bound to its view, and not told to exit
            // early.
            if (memoryCache != null && !isCancelled() && getAttachedImageView() != null
                    && !exitTasksEarly) {
                thumbnail = MediaStore.Images.Thumbnails.getThumbnail(
                        contentResolver, imageId, MediaStore.Images.Thumbnails.MINI_KIND, decodeOptions);
            }

            BitmapDrawable drawable = null;

            if (thumbnail != null) {
                drawable = new BitmapDrawable(resources, thumbnail);
                // Cached even if the view has since moved on, so a later request for this id is a
                // cache hit.
                memoryCache.put(imageId, new SoftReference<>(drawable));
            }

            return drawable;
        }
        
        @Override
        protected void onCancelled(BitmapDrawable value) {
            super.onCancelled(value);
            synchronized (pauseLock) {
                // Wakes every waiting task so each rechecks its own state.
                pauseLock.notifyAll();
            }
        }

        @Override
        protected void onPostExecute(BitmapDrawable drawable) {
            // Results are dropped if the task was cancelled or exit was requested after decoding
            // finished.
            if (isCancelled() || exitTasksEarly) {
                drawable = null;
            }

            final ImageView imageView = getAttachedImageView();
            if (drawable != null && imageView != null) {
                setImageWithFade(imageView, drawable);
            }
        }
    }

    private static class AsyncDrawable extends BitmapDrawable {
        /**
         * A weak reference, so the drawable does not keep a finished task alive.
         */
        private final WeakReference<ThumbnailTask> taskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
            super(res, bitmap);
            taskReference = new WeakReference<>(task);
        }

        public ThumbnailTask getBitmapWorkerTask() {
            return taskReference.get();
        }
    }
}
