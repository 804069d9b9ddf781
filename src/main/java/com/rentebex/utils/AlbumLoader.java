/*
 * Runs as an AsyncTask. doInBackground queries only image ids, newest added first, and builds each
 * content uri by appending the id to the images uri. onPostExecute then passes both lists to the
 * listener. The two lists are parallel: the uri at an index belongs to the id at the same index.
 * setStopped may be called from the main thread at any time.
 */
package com.rentebex.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the images of the device's media store, newest first, off the main thread, and hands
 * their content uris and ids to the listener on the main thread.
 */
public class AlbumLoader extends AsyncTask<Void, Void, Void> {

    public interface OnLoadListener {
        void onLoaded(ArrayList<Uri> uris, ArrayList<Long> ids);
    }

    private final ContentResolver resolver;
    private final ArrayList<Uri> uris = new ArrayList<>();
    private final ArrayList<Long> ids = new ArrayList<>();
    private OnLoadListener listener;
    /**
     * Volatile because the main thread sets it while the background loop reads it.
     */
    private volatile boolean stopped;

    public AlbumLoader(Context context) {
        resolver = context.getContentResolver();
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.listener = listener;
    }

    /**
     * A stopped loader ends its query early and reports nothing.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = resolver.query(images, new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            // The flag is checked before each row, so stopping ends the walk after the current
            // row. Rows already read stay in the lists but are never reported.
            while (!stopped && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                ids.add(id);
                uris.add(ContentUris.withAppendedId(images, id));
            }
            cursor.close();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The listener receives this loader's own lists, not copies. A listener set after this
        // point gets nothing.
        if (!stopped && listener != null) {
            listener.onLoaded(uris, ids);
        }
    }
}
