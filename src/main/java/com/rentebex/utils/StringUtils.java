/*
 * Null-and-empty checks that delegate to TextUtils; whitespace-only text counts as not empty.
 */
package com.rentebex.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }
}
