/*
 * Extends the basic builder with a layout resource and the ids of the icon, title and text views
 * inside it; the constructor fixes these, and only layoutIconDrawable can change afterwards.
 */
package cn.jpush.android.api;

import android.content.Context;

/** Notifications in the app's own layout: the ids of its icon, title and text views. */
public class CustomPushNotificationBuilder extends BasicPushNotificationBuilder {
    public final int layout;
    public final int iconId;
    public final int titleId;
    public final int textId;
    public int layoutIconDrawable;

    public CustomPushNotificationBuilder(Context context, int layout, int iconId, int titleId, int textId) {
        super(context);
        this.layout = layout;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }
}
