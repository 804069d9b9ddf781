/*
 * Records and broadcasts a connection state change, reads whether reconnecting is blocked, and
 * sends a Message tagged with a session id.
 */
package cn.jiguang.core.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import cn.jiguang.core.connection.ConnectionState;
import cn.jiguang.store.ShareStore;
import cn.jpush.android.api.JPushInterface;

public final class ConnectionHelper {

    private ConnectionHelper() {
    }

    /** Keeps the state and tells the app's receiver whether the push connection is up. */
    public static void notifyState(Context context, ConnectionState state) {
        ShareStore.setState(state);
        Intent intent = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        // Category and package are both the app's own, so only this app's receivers with a
        // matching filter get the broadcast.
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        // The extra is true only for state a; DEFAULT and b both broadcast false.
        intent.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, state == ConnectionState.a);
        context.sendBroadcast(intent);
    }

    /** Reconnecting stops once push has been stopped for this app. */
    public static boolean isReconnectBlocked() {
        return ShareStore.isVerified();
    }

    /** Sends the message, with the session it concerns as its obj. */
    public static void schedule(Message message, long sessionId) {
        // Boxed to a Long, which ConnectionHandler reads back as the session id instead of the
        // live handle.
        message.obj = sessionId;
        message.sendToTarget();
    }
}
