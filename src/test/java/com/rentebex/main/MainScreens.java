/*
 * Shared helpers for the main-screen tests: starting MainActivity through Robolectric's full
 * setup, reaching into view trees by child position or by text, and reading values the app
 * serialized into its cache store. All methods are static and keep no state, and the private
 * constructor stops instances.
 */
package com.rentebex.main;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.activity.MainActivity;
import com.rentebex.utils.CacheStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/** Helpers of the main-screen tests: start MainActivity, find views by text, read the cache. */
final class MainScreens {

    private MainScreens() {
    }

    static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The list inside a pull-to-refresh view; its row 0 is the refresh header. */
    static ListView list(View pullToRefresh) {
        // Depends on a fixed layout: the list is the first child of the pull-to-refresh view's
        // second child, so any change there breaks these casts.
        return (ListView) ((ViewGroup) ((ViewGroup) pullToRefresh).getChildAt(1)).getChildAt(0);
    }

    /** The first visible view under root whose text is text, or null. */
    static View withText(View root, String text) {
        // contentEquals compares against the CharSequence, so styled text matches too; visibility
        // is not tested here, and the search is depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        // The ViewGroup test sits in the loop condition, so a plain view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under root, one a line. */
    static String texts(View root) {
        // A view that is not VISIBLE hides its whole subtree, so nothing below it is collected.
        if (root.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (root instanceof TextView) {
            String text = ((TextView) root).getText().toString().trim();
            // Texts are trimmed and blank ones dropped, so empty views add no empty lines.
            return text.isEmpty() ? "" : text + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return out.toString();
    }

    /** What the screens saved under key with saveObjectToShared / putCachedObject, or null. */
    static Object cached(String key) throws Exception {
        // Init runs on every read so the store exists even if nothing in this test opened it.
        // Values are Base64 text of Java-serialized objects; the empty default marks an absent key
        // and gives null.
        CacheStore.init(RuntimeEnvironment.getApplication(), "cache");
        String saved = (String) CacheStore.getInstance("cache").get(key, "");
        return saved.isEmpty() ? null : new ObjectInputStream(new ByteArrayInputStream(Base64.decode(saved, Base64.DEFAULT))).readObject();
    }
}
