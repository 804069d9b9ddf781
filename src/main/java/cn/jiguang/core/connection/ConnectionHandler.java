/*
 * Turns every connection event into a call on ConnectionManager, so state changes run one at a
 * time on this handler's looper. NetworkConnection posts login, disconnect and heartbeat results
 * as 73xx codes with the transport handle in obj. ProcessMonitor posts 1006 when the user unlocks
 * the device. The other 10xx codes drive heartbeats, reconnects and a message to the modules.
 */
package cn.jiguang.core.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.cache.ActionManager;
import cn.jiguang.store.AppInfo;

/** Runs the connection's state machine on the connection's thread. */
final class ConnectionHandler extends Handler {
    static final int LOGIN_OK = 7301;
    static final int LOGIN_FAILED = 7302;
    static final int RELOGIN = 7303;
    static final int DISCONNECTED = 7304;
    static final int HEARTBEAT_RESPONSE = 7306;

    private final ConnectionManager manager;

    ConnectionHandler(ConnectionManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        // NetworkConnection and ConnectionHelper.schedule both put a Long in obj; any other
        // message is taken to be about the live connection, which is 0 when there is none.
        long sessionId = msg.obj instanceof Long ? (Long) msg.obj : NetworkConnection.handle.get();
        switch (msg.what) {
            case 1004:
            case 1006:
                // 1004 and 1006 send one heartbeat and schedule nothing further.
                ConnectionManager.sendHeartbeat(manager, true);
                break;
            case 1005:
                ConnectionManager.sendHeartbeat(manager, false);
                // 1005 reposts itself, so one message starts a loop that runs until 1005 is
                // removed from the queue. The interval is read again each round and multiplied by
                // 1000, so 270 gives a delay of 270000 ms.
                sendEmptyMessageDelayed(1005, AppInfo.getHeartbeatInterval() * 1000L);
                break;
            case 1011:
                manager.requestConnect();
                break;
            case 1022:
                ConnectionManager.handleHeartbeatTimeout(manager);
                break;
            case 1032:
                ActionManager.sendMessage(manager.context, "", msg.what);
                break;
            case LOGIN_OK:
                ConnectionManager.handleLoginSuccess(manager, sessionId);
                break;
            case LOGIN_FAILED:
                ConnectionManager.handleLoginFailed(manager, sessionId, msg.arg1);
                break;
            case RELOGIN:
                // Only closes the link held in manager.heartbeat when there is one; this case
                // posts nothing else.
                if (manager.heartbeat != null) {
                    manager.heartbeat.disconnect();
                }
                break;
            case DISCONNECTED:
                ConnectionManager.handleDisconnected(manager, sessionId);
                break;
            case HEARTBEAT_RESPONSE:
                ConnectionManager.handleHeartbeatResponse(manager, sessionId);
                break;
            // Unknown codes are ignored.
            default:
                break;
        }
    }
}
