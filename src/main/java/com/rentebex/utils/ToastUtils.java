/*
 * Static helper that shows a short Toast with the given text.
 */
package com.rentebex.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public ToastUtils(){}
    public static void showToast(Context mContext, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }


}
