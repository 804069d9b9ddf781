/*
 * Tracks requests by the request id inside their frame. send records the plain frame, starts a
 * timeout on the handler, and transmits at once only when ConnectionManager.isOnline. onConnected
 * sends every unsent request, onDisconnected marks them all unsent, put removes the answered one
 * and cancels its timer, and a timer that fires reports the command to ActionManager. init must
 * run before send, which needs the handler.
 */
package cn.jiguang.core.connection;

import android.content.Context;
import android.os.Handler;

import cn.jiguang.cache.ActionManager;
import cn.jiguang.core.protocol.packet.header.PacketHeader;
import cn.jiguang.core.thread.crypto.CipherUtil;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests sent on the connection and not answered yet, by request id. A request is sent when
 * the connection is logged in (again after a reconnect), dropped when its answer comes, and
 * reported to the modules as timed out when no answer comes in time.
 */
public final class PendingRequests {
    private static final String TAG = "PendingRequests";
    private static final PendingRequests instance = new PendingRequests();

    private Context context;
    private Handler handler;
    /**
     * Insertion order makes onConnected send requests in the order they arrived; accessed only
     * under this object's lock.
     */
    private final Map<Long, Request> pending = new LinkedHashMap<>();

    private static final class Request {
        final byte[] data;
        final int command;
        /**
         * True once SendData reported bytes sent on the current connection.
         */
        boolean sent;
        Runnable timeout;

        Request(byte[] data, int command) {
            this.data = data;
            this.command = command;
        }
    }

    private PendingRequests() {
    }

    public static PendingRequests getInstance() {
        return instance;
    }

    public synchronized void init(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /** Sends a frame (header and plain body) whose answer is awaited for timeoutMillis. */
    public synchronized void send(byte[] data, String module, int timeoutMillis) {
        // The request id is the u64 at offset 16 and the command the byte at offset 3, as
        // PacketHeader lays them out; a frame under 24 bytes throws here.
        final long rid = ByteBuffer.wrap(data).getLong(16);
        Request request = new Request(data, data[3] & 0xff);
        request.timeout = new Runnable() {
            @Override
            public void run() {
                onTimeout(rid);
            }
        };
        pending.put(rid, request);
        // The timer starts whether or not the frame can go out now, so a request still unsent when
        // it fires is reported as timed out.
        handler.postDelayed(request.timeout, timeoutMillis);
        if (ConnectionManager.isOnline()) {
            transmit(request);
        }
    }

    private void transmit(Request request) {
        // Encrypted again on each try, from the plain data the request keeps.
        byte[] frame = CipherUtil.encryptFrame(request.data, 1);
        if (frame == null) {
            Logger.e(TAG, "frame can't be encrypted, command " + request.command);
            return;
        }
        // A failed send leaves sent false, so the next onConnected tries again.
        request.sent = Protocol.SendData(NetworkConnection.handle.get(), frame, 3) > 0;
    }

    public synchronized void onConnected() {
        for (Request request : pending.values()) {
            if (!request.sent) {
                transmit(request);
            }
        }
    }

    public synchronized void onDisconnected() {
        // Entries and their timers are kept, so requests wait for the next onConnected instead of
        // being dropped.
        for (Request request : pending.values()) {
            request.sent = false;
        }
    }

    /** The answer to a request came: value is its PacketHeader. */
    public synchronized void put(String module, Object value) {
        // An answer with no pending entry, whether late, duplicate or unknown, is ignored; the
        // module argument is not used.
        Request request = pending.remove(((PacketHeader) value).getRequestId());
        if (request != null) {
            handler.removeCallbacks(request.timeout);
        }
    }

    /**
     * Removes under the lock but notifies after it, so ActionManager runs without this object's
     * lock held.
     */
    private void onTimeout(long rid) {
        Request request;
        synchronized (this) {
            request = pending.remove(rid);
        }
        if (request != null) {
            ActionManager.notifyTimeout(context, rid, request.command);
        }
    }
}
