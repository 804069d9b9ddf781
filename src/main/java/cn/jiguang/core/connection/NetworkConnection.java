/*
 * Keeps one push connection per instance on its own reader thread. The thread reads the server
 * settings, opens a handle through Protocol and sends an encrypted login frame. It then receives
 * frames into one buffer and routes each by the command in its header: login replies, heartbeats
 * and everything else. Callers start, stop and disconnect from other threads, so the running and
 * current flags and the latest reader are volatile, and the static handle and paused values are
 * shared with the rest of the process. Every run that gets past the settings check ends by posting
 * DISCONNECTED with its handle to the Handler.
 */
package cn.jiguang.core.connection;

import android.content.Context;
import android.os.Handler;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.cache.ActionManager;
import cn.jiguang.core.protocol.packet.ConnectionResponse;
import cn.jiguang.core.protocol.packet.header.PacketHeader;
import cn.jiguang.core.thread.crypto.CipherUtil;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;
import cn.jiguang.util.DeviceInfo;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The long connection: connects through Protocol to the host and port in the AppInfo settings
 * "conn_host" and "conn_port", logs in, then reads frames until the link drops, and tells the
 * ConnectionHandler what happened.
 */
public final class NetworkConnection implements Runnable {
    private static final String TAG = "NetworkConnection";
    static final String KEY_HOST = "conn_host";
    static final String KEY_PORT = "conn_port";
    static final int CMD_LOGIN = 1;
    static final int CMD_HEARTBEAT = 2;

    /** The transport handle of the live connection, 0 when there is none. */
    public static final AtomicLong handle = new AtomicLong(0L);
    /** True while the device has no network. */
    public static final AtomicBoolean paused = new AtomicBoolean(false);

    private final Context context;
    private final Handler handler;
    /**
     * Set true only inside synchronized start(). It is cleared by stop(), by a run with no server
     * settings, and by the latest reader as it ends; the read loop checks it before each receive.
     */
    private volatile boolean running;
    /**
     * The handle this instance opened, read by disconnect(). It stays 0 until Connect succeeds,
     * and only the latest reader resets it to 0.
     */
    private volatile long current;
    /** The reader thread of the latest start(); an older one that is still ending leaves the state to it. */
    private volatile Thread reader;

    public NetworkConnection(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Synchronized, so two concurrent callers can't both see running as false and start two
     * readers. After stop() an older thread may still be ending; the new thread replaces reader,
     * so the old one leaves the state alone on exit.
     */
    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        reader = new Thread(this, TAG);
        reader.start();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Clears running before closing, so the loop condition fails as soon as the pending receive
     * returns.
     */
    public void stop() {
        running = false;
        disconnect();
    }

    /**
     * Copies current once so that a reader clearing it between the test and the call can't pass 0
     * to Close. Unlike stop(), it leaves running set, and the reader ends only when a receive
     * returns fewer bytes than a header.
     */
    public void disconnect() {
        long h = current;
        if (h != 0) {
            Protocol.Close(h);
        }
    }

    @Override
    public void run() {
        // Recomputed at each run, so the value reflects the network state when this connection
        // attempt began.
        paused.set(!DeviceInfo.isNetworkConnected(context));
        String host = AppInfo.getString(KEY_HOST, "");
        int port;
        try {
            // A port that is not a number becomes 0, which the check below treats the same as a
            // missing one.
            port = Integer.parseInt(AppInfo.getString(KEY_PORT, "0"));
        } catch (NumberFormatException e) {
            port = 0;
        }
        // This exit posts no DISCONNECTED message, unlike every later path through run().
        if (host.length() == 0 || port <= 0) {
            Logger.w(TAG, "no push server is set");
            running = false;
            return;
        }
        // A result of 0 means no connection. The code then skips straight to the closing block and
        // posts DISCONNECTED with a handle of 0.
        long h = Protocol.Connect(host, port);
        if (h != 0) {
            current = h;
            handle.set(h);
            if (login(h)) {
                // One 64 KiB buffer is reused for every receive. Each frame is copied out at its
                // exact length so that dispatch never sees bytes left over from a longer earlier
                // frame.
                byte[] buffer = new byte[65536];
                int length;
                // The loop stops on stop() or on any receive result below PacketHeader.SIZE,
                // including 0 and negative results.
                while (running && (length = Protocol.RecvPush(h, buffer, 0)) >= PacketHeader.SIZE) {
                    dispatch(h, Arrays.copyOf(buffer, length));
                }
            }
            Protocol.Close(h);
            // Resets the shared handle only if it still holds this connection's value, so a handle
            // already published by a newer reader survives.
            handle.compareAndSet(h, 0L);
        }
        synchronized (this) {
            // Only the thread that the last start() created resets current and running. An older
            // reader finishing after a restart must not mark the new connection as stopped.
            if (reader == Thread.currentThread()) {
                current = 0L;
                running = false;
            }
        }
        handler.obtainMessage(ConnectionHandler.DISCONNECTED, h).sendToTarget();
    }

    private boolean login(long h) {
        // Builds the login frame: a two-byte slot, a byte of 4, the login command, uid, stored
        // count, next request id, app key and device id.
        OutputDataUtil util = new OutputDataUtil(1024);
        util.writeU16(0);
        util.writeU8(4);
        util.writeU8(CMD_LOGIN);
        util.writeU64(AppInfo.getUid());
        util.writeU32(ShareStore.getCount());
        util.writeU64(JCoreInterface.getNextRid());
        util.writeString(AppInfo.getAppKey(""));
        util.writeString(DeviceInfo.getDeviceId(context));
        // Writes util.current(), taken after the last field, back over the two zero bytes at
        // offset 0.
        util.writeU16At(util.current(), 0);
        byte[] frame = CipherUtil.encryptFrame(util.toByteArray(), 1);
        // A failed encryption counts as a failed login, so run() closes the handle without
        // reading.
        if (frame == null) {
            Logger.e(TAG, "login frame can't be encrypted");
            return false;
        }
        return Protocol.SendData(h, frame, 3) > 0;
    }

    private void dispatch(long h, byte[] frame) {
        PacketHeader header = new PacketHeader(frame);
        byte[] body = Arrays.copyOfRange(frame, PacketHeader.SIZE, frame.length);
        if (PacketHeader.isEncrypted(frame)) {
            body = CipherUtil.decryptBytes(CipherUtil.getToken(), body);
            if (body == null) {
                Logger.w(TAG, "frame can't be decrypted, command " + header.getCommand());
                return;
            }
        }
        ByteBuffer buffer = ByteBuffer.wrap(body);
        if (header.getCommand() == CMD_LOGIN) {
            ConnectionResponse response = new ConnectionResponse(header, buffer);
            ConnectionManager.getInstance().handleResponse(response, h);
            if (response.getCode() == 0) {
                // An id of 0 in the reply keeps the stored uid. The sid is stored on every
                // successful reply and is sent back as the count at the next login.
                if (header.getId() > 0) {
                    AppInfo.setUid(header.getId());
                }
                ShareStore.setCount(header.getSid());
                handler.obtainMessage(ConnectionHandler.LOGIN_OK, h).sendToTarget();
            } else {
                // The response code travels in arg1 and the handle as the message object.
                handler.obtainMessage(ConnectionHandler.LOGIN_FAILED, response.getCode(), 0, h).sendToTarget();
            }
        } else if (header.getCommand() == CMD_HEARTBEAT) {
            handler.obtainMessage(ConnectionHandler.HEARTBEAT_RESPONSE, h).sendToTarget();
        } else {
            // Commands other than login and heartbeat go to ActionManager with the body, already
            // decrypted when flagged.
            ActionManager.dispatchCommand(context, header, buffer);
        }
    }
}
