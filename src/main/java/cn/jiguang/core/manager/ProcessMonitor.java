/*
 * Registers one receiver for ACTION_USER_PRESENT on the application context. On each broadcast it
 * posts 1006 to ConnectionManager's handler, which makes ConnectionHandler send a heartbeat. init
 * does nothing more until stop unregisters the receiver; after that, init can register again.
 */
package cn.jiguang.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.jiguang.core.connection.ConnectionManager;

/** Checks the connection with a heartbeat each time the user comes back to the device. */
public final class ProcessMonitor {
    private static final ProcessMonitor instance = new ProcessMonitor();
    /**
     * Kept so stop unregisters from the same context the receiver was registered on.
     */
    private static Context context;
    private static BroadcastReceiver receiver;

    private ProcessMonitor() {
    }

    public static ProcessMonitor getInstance() {
        return instance;
    }

    public synchronized void init(Context ctx) {
        // A second init returns here, so the receiver is never registered twice.
        if (receiver != null) {
            return;
        }
        context = ctx.getApplicationContext();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Sends no heartbeat while the connection has no handler.
                if (ConnectionManager.getInstance().getHandler() != null) {
                    ConnectionManager.getInstance().getHandler().sendEmptyMessage(1006);
                }
            }
        };
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
    }

    public static synchronized void stop() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
