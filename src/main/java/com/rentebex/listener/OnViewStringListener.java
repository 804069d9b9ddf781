/*
 * Callback interface that reports a view together with an associated string value.
 */
package com.rentebex.listener;

import android.view.View;

public interface OnViewStringListener {
    public void onAction(View view, String value);
}
