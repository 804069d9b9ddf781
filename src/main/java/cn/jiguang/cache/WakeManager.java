/*
 * Owns a partial wake lock and a handler on its own HandlerThread. Each wake request renews the
 * lock and reschedules one single check, so overlapping requests keep the CPU awake until the
 * latest one ends.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.PowerManager;

/**
 * Holds a wake lock for a while on request: message 1 takes it for msg.arg1 ms and asks for a
 * check when that time is over; message 2 (the check) lets it go.
 */
final class WakeManager {
    private final PowerManager.WakeLock wakeLock;
    final MessageDispatchHandler handler;

    WakeManager(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeManager");
        // Not reference-counted: one release frees the lock however often it was acquired, so
        // renewals never stack up.
        wakeLock.setReferenceCounted(false);
        HandlerThread thread = new HandlerThread("WakeManager");
        thread.start();
        handler = new MessageDispatchHandler(this, thread.getLooper());
    }

    static void handleWakeMessage(WakeManager manager, Message msg) {
        // The lock's own timeout is 1000 ms longer than the check delay, so the check normally
        // releases it first. Example: arg1 = 5000 holds the lock for at most 6000 ms and checks at
        // 5000 ms.
        manager.wakeLock.acquire(msg.arg1 + 1000L);
        // Removing the pending check means only the latest request's end releases the lock.
        manager.handler.removeMessages(2);
        manager.handler.sendEmptyMessageDelayed(2, msg.arg1);
    }

    static void handleWakeCheck(WakeManager manager) {
        // Skips the release when the lock's own timeout has already let it go.
        if (manager.wakeLock.isHeld()) {
            manager.wakeLock.release();
        }
    }
}
