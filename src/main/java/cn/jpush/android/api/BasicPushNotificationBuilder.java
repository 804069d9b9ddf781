/*
 * Carries a context and the drawable resource id of the status-bar icon, which the caller sets
 * after construction.
 */
package cn.jpush.android.api;

import android.content.Context;

/** How push notifications look: the small icon in the status bar. */
public class BasicPushNotificationBuilder {
    protected final Context context;
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
