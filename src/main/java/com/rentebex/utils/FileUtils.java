/*
 * Returns a Download subfolder inside the app's own external files directory without touching the
 * file system.
 */
package com.rentebex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * The app's download folder on external storage; the caller creates it.
     */
    public static File getStorageDir(Context context) {
        return new File(context.getExternalFilesDir(null), Environment.DIRECTORY_DOWNLOADS);
    }
}
