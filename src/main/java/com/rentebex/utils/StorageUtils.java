/*
 * Resolves the app's private Pictures folder on external storage once into a static field, and
 * starts the camera so it saves straight into a file there that it receives as a content URI.
 */
package com.rentebex.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.rentebex.activity.BaseActivity;

import java.io.File;

/**
 * The app's photo folder on external storage and the camera that writes into it.
 */
public class StorageUtils {

    private static File root;

    /**
     * Takes the folder from the screen being shown; getRootPath needs it first.
     */
    public static void initPath() {
        // getExternalFilesDir returns null when external storage is unavailable.
        root = BaseActivity.mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static String getRootPath() {
        return root.getAbsolutePath();
    }

    /**
     * Opens the camera; the photo is written to out (inside the photo folder, which FileProvider
     * shares) and the result comes back with requestCode.
     */
    public static void takePhoto(Activity activity, File out, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority string must match the FileProvider the app declares, or getUriForFile
        // throws.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "com.rentebex.fileprovider", out));
        // Lets the camera app write through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }
}
