/*
 * Handles badge intents on a background worker: each non-null intent cancels the notification with
 * the current id, then advances that id, using a notification manager fetched at start.
 */
package com.rentebex.utils;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

public class BadgeIntentService extends IntentService {
    private NotificationManager notificationManager;

    private int nextNotificationId = 0;

    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            int badgeCount = intent.getIntExtra("badgeCount", 0);

            notificationManager.cancel(nextNotificationId);

            nextNotificationId++;
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Set before super.onStart queues the intent for onHandleIntent, so the manager exists
        // when the intent is handled.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        super.onStart(intent, startId);
    }
}
