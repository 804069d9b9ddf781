/*
 * Holds the activity that starts the chooser; each share builds a plain-text send intent.
 */
package com.rentebex.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a page through Android's share chooser: the title as subject, the summary and the link
 * as text.
 */
public class ShareUtils {

    private final Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * The image cannot travel in a text share; it is left out.
     */
    public void share(String title, String text, String imageUrl, String linkUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // A null text sends only the link. Otherwise text and link are joined by a newline, e.g.
        // "abc" and "L" give "abc\nL".
        intent.putExtra(Intent.EXTRA_TEXT, (text == null ? "" : text + "\n") + linkUrl);
        // The title also heads the chooser.
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
