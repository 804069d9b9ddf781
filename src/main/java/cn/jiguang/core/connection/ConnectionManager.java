/*
 * Keeps one long-lived server connection alive and reacts to its events. It owns a background
 * handler thread, creates and replaces the NetworkConnection, sends heartbeat frames, and responds
 * to login, disconnect, heartbeat-reply and heartbeat-timeout events by posting or removing
 * numbered messages on that handler. State is shared through the static online flag, the session
 * handle in NetworkConnection.handle, and the retryCount, missCount and lastHeartbeatTime
 * counters. initialize must run first, because it sets context and handler, which almost every
 * other method dereferences.
 */
package cn.jiguang.core.connection;

import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import cn.jiguang.api.JResponse;
import cn.jiguang.api.utils.OutputDataUtil;
import cn.jiguang.cache.ActionManager;
import cn.jiguang.core.manager.ConnectionHelper;
import cn.jiguang.core.manager.NetworkPolicy;
import cn.jiguang.core.manager.ProcessMonitor;
import cn.jiguang.core.protocol.packet.ConnectionResponse;
import cn.jiguang.core.thread.crypto.CipherUtil;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.IdSequence;
import cn.jiguang.store.ShareStore;
import cn.jiguang.thread.TaskExecutor;
import cn.jiguang.data.collect.ReportManager;
import cn.jiguang.log.Logger;
import cn.jiguang.service.Protocol;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.util.StringUtils;

import java.lang.ref.WeakReference;

public final class ConnectionManager {

    /**
     * Created in initialize and null before it; every message posted below goes through this
     * handler, so it also serializes the event callbacks onto its looper.
     */
    ConnectionHandler handler;
    Context context;
    /**
     * The current connection object. connect reuses it while it is running and otherwise replaces
     * it; disconnect, timeout and reset stop or disconnect it.
     */
    NetworkConnection heartbeat;
    private HandlerThread handlerThread;
    /**
     * Held weakly so this singleton does not keep the service alive; shutdown and
     * handleServiceCommand stop the service only if it is still reachable.
     */
    private WeakReference<Service> serviceRef;
    /**
     * connect refuses to open a connection while this equals 102.
     */
    private int mode;
    private int typeCode;
    // 最近一次收到心跳回应的时间
    long lastHeartbeatTime;

    /**
     * volatile so the double-checked lock in getInstance never hands out a partly constructed
     * instance.
     */
    private volatile static ConnectionManager instance;
    // 私有化构造器
    private ConnectionManager() {
    }
    // 对外暴露统一单例
    public static ConnectionManager getInstance() {
        // Double-checked locking: the unsynchronized check avoids taking the lock once the
        // instance exists, and the second check inside the lock stops two threads from both
        // constructing it.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * On a confirmed login it clears both counters, so the next reconnect backoff starts again at
     * 3 s. It posts message 1032 after 2 s and message 1005 after 15 s, and it lets queued
     * requests proceed through PendingRequests.onConnected.
     */
    static void handleLoginSuccess(ConnectionManager manager, long sessionId) {
        Logger.d(strings[5], strings[14] + sessionId);
        online = true;
        manager.retryCount = 0;
        manager.missCount = 0;
        ConnectionHelper.notifyState(manager.context.getApplicationContext(), ConnectionState.a);
        manager.handler.sendEmptyMessageDelayed(1005, 15000L);
        PendingRequests.getInstance().onConnected();
        manager.handler.sendEmptyMessageDelayed(1032, 2000L);
        ReportManager.onLogin(manager.context);
        ActionManager.getInstance();
        ActionManager.notifyEvent(manager.context, sessionId, 1);
    }

    static void handleLoginFailed(ConnectionManager manager, long sessionId, int code) {
        Logger.d(strings[5], strings[23] + sessionId + strings[22] + code);
    }

    /**
     * Unless force is set, it skips the frame when a heartbeat reply arrived less than 18 s ago.
     * Example: a reply at t=0 and a call at t=12 s returns early; a call at t=20 s sends.
     */
    static void sendHeartbeat(ConnectionManager manager, boolean force) {
        // 非强制时，距上次心跳回应不足 18 秒则跳过
        if (!force && System.currentTimeMillis() - manager.lastHeartbeatTime < 18000L) {
            Logger.v(strings[5], strings[37]);
            return;
        }
        Logger.d(strings[5], strings[39]);
        // Drops any pending 1005 so a queued heartbeat does not fire right after this one.
        manager.handler.removeMessages(1005);
        // Nothing is sent while the connection is paused or before login has set online.
        if (!NetworkConnection.paused.get() && online) {
            Long uid = AppInfo.getUid();
            int sid = ShareStore.getCount();
            long rid = IdSequence.nextId();
            short serial = NetworkPolicy.getInstance().nextSerial();
            Logger.ii(strings[5], strings[38] + rid + strings[36] + serial);
            long uidValue = uid;
            OutputDataUtil util = new OutputDataUtil(20480);
            // Placeholder for the length, overwritten below once the body size is known.
            util.writeU16(0);
            util.writeU8(4);
            util.writeU8(2);
            util.writeU64(uidValue);
            util.writeU32(sid);
            util.writeU64(rid);
            util.writeU8(serial);
            // 回填包长度
            util.writeU16At(util.current(), 0);
            byte[] packet = CipherUtil.encryptFrame(util.toByteArray(), 1);
            // A null frame means encryption failed; the frame is skipped, but the reply watchdog
            // below is still armed.
            if (packet != null) {
                Protocol.SendData(NetworkConnection.handle.get(), packet, 3);
            } else {
                Logger.e(strings[5], strings[41]);
            }
            // Arms the reply watchdog 1022 for 10 s unless one is already pending;
            // handleHeartbeatResponse cancels it when the matching reply arrives.
            if (!manager.handler.hasMessages(1022)) {
                manager.handler.sendEmptyMessageDelayed(1022, 10000L);
            }
            return;
        }
        Logger.v(strings[5], strings[40]);
    }

    public static void putValue(String key, Object value) {
        PendingRequests.getInstance().put(key, value);
    }

    public static void sendData(final byte[] data, final String httpType, final int ver) {
        PendingRequests.getInstance().send(data, httpType, ver);
    }

    /**
     * Marks the session offline and tells PendingRequests first, so queued work stops before any
     * reconnect is attempted.
     */
    static void handleDisconnected(ConnectionManager manager, long sessionId) {
        Logger.d(strings[5], strings[7] + sessionId);
        online = false;
        PendingRequests.getInstance().onDisconnected();
        // A zero handle together with the verified flag ends handling here, before the counters,
        // the state notification and the reconnect.
        if (NetworkConnection.handle.get() == 0L && ShareStore.isVerified()) {
            Logger.ii(strings[5], strings[6]);
            return;
        }
        ActionManager.getInstance();
        ActionManager.notifyEvent(manager.context, sessionId, -1);
        manager.missCount = 0;
        ConnectionHelper.notifyState(manager.context.getApplicationContext(), ConnectionState.b);
        NetworkConnection connection = manager.heartbeat;
        if (connection != null) {
            connection.stop();
        }
        if (DeviceInfo.isNetworkConnected(manager.context.getApplicationContext())) {
            // scheduleReconnect reads retryCount before the increment below, so the first
            // reconnect after a drop waits 3 s and the next one 6 s.
            manager.scheduleReconnect();
        }
        manager.retryCount++;
    }

    /**
     * Each call counts one missed reply. While a connect is still in progress it checks again in
     * 10 s. When online with one miss (missCount 1) it checks again in 5 s. From the second miss
     * on, or when offline, it disconnects and schedules a reconnect.
     */
    static void handleHeartbeatTimeout(ConnectionManager manager) {
        if (!NetworkPolicy.getInstance().canHeartbeat()) {
            Logger.v(strings[5], strings[4]);
            return;
        }
        manager.missCount++;
        Logger.d(strings[5], strings[1] + manager.missCount);
        Logger.dd(strings[5], strings[2]);
        if (isConnecting()) {
            Logger.d(strings[5], strings[3]);
            manager.handler.sendEmptyMessageDelayed(1005, 10000L);
            return;
        }
        if (online && !manager.hasExceededMisses()) {
            Logger.d(strings[5], strings[0]);
            manager.handler.sendEmptyMessageDelayed(1005, 5000L);
            return;
        }
        NetworkConnection connection = manager.heartbeat;
        if (connection != null) {
            connection.disconnect();
        }
        manager.scheduleReconnect();
    }

    static void handleHeartbeatResponse(ConnectionManager manager, long sessionId) {
        Logger.d(strings[5], strings[16] + sessionId);
        // Replies carrying an older session id are ignored, so a late answer from a dropped
        // connection cannot reset the miss counter.
        if (sessionId != NetworkConnection.handle.get()) {
            Logger.ii(strings[5], strings[15]);
            return;
        }
        if (manager.handler.hasMessages(1022)) {
            manager.handler.removeMessages(1022);
        }
        // Recording this time lets a non-forced sendHeartbeat within the next 18 s skip sending.
        manager.lastHeartbeatTime = System.currentTimeMillis();
        manager.missCount = 0;
        ActionManager.getInstance();
        ActionManager.notifyEvent(manager.context, sessionId, 19);
    }

    public static boolean isOnline() {
        return online;
    }

    public static long getSessionId() {
        return NetworkConnection.handle.get();
    }

    /**
     * True from the second consecutive missed reply on; missCount is cleared by a reply, a login,
     * a disconnect or reset.
     */
    final boolean hasExceededMisses() {
        return missCount > 1;
    }

    static boolean isConnecting() {
        // A nonzero session handle with online still false means the link exists but login has not
        // been confirmed.
        return NetworkConnection.handle.get() != 0 && !online;
    }

    /**
     * Waits 3·2^retryCount seconds, capped at half the heartbeat interval. Example: retryCount 3
     * gives 24000 ms; with a 40 s heartbeat interval the cap is 20000 ms, so 20000 ms is used. At
     * most one reconnect message 1011 is pending at a time.
     */
    final void scheduleReconnect() {
        String TAG = strings[5];
        Logger.d(TAG, strings[45] + retryCount);
        boolean isNetworkAvailable = DeviceInfo.isNetworkConnected(context.getApplicationContext());
        if (!isNetworkAvailable || ConnectionHelper.isReconnectBlocked()) {
            Logger.d(TAG, strings[43]);
            return;
        }
        int netType = DeviceInfo.getNetworkType(context.getApplicationContext());
        // A very large retryCount makes the double exceed the int range; the cast then saturates
        // at Integer.MAX_VALUE, and the cap below still applies.
        int interval = (int) (3 * Math.pow(2, retryCount) * 1000);
        int maxProtection = AppInfo.getHeartbeatInterval() * 1000 / 2;
        if (interval > maxProtection) {
            interval = maxProtection;
        }
        // After five failed retries it stops scheduling unless the network type reported is 1.
        if (retryCount >= 5 && netType != 1) {
            Logger.ii(TAG, strings[42]);
            return;
        }
        if (!handler.hasMessages(1011)) {
            Logger.d(TAG, strings[44] + interval);
            handler.sendEmptyMessageDelayed(1011, interval);
        } else {
            Logger.ii(TAG, strings[46]);
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    public final void setService(Service service) {
        if (service != null) {
            serviceRef = new WeakReference<>(service);
        }
    }

    private boolean initialized = false;

    /**
     * Idempotent once it has succeeded. A null context returns without setting initialized, so a
     * later call can still complete setup.
     */
    public final void initialize(Context context) {
        if (initialized) {
            return;
        }
        if (context == null) {
            Logger.ii(strings[5], strings[49]);
            return;
        }
        Logger.ii(strings[5], strings[48]);
        // 拿到全局的上下文
        this.context = context.getApplicationContext();
        if (!ShareStore.isVerified()) {
            DeviceInfo.prepare(this.context);
        }
        try {
            // Reuses a live handler thread. If the thread has no looper or creating it throws, the
            // handler runs on the main looper instead.
            if (handlerThread == null || !handlerThread.isAlive()) {
                handlerThread = new HandlerThread(strings[47]);
                handlerThread.start();
            }
            handler = new ConnectionHandler(this,
                    handlerThread.getLooper() == null ? Looper.getMainLooper()
                            : handlerThread.getLooper());
        } catch (Exception exception) {
            handler = new ConnectionHandler(this, Looper.getMainLooper());
        }
        ProcessMonitor.getInstance().init(this.context);
        // PendingRequests gets the same handler, so its work is posted to the same queue as the
        // connection events.
        PendingRequests.getInstance().init(this.context, handler);
        initialized = true;
    }

    static boolean online = false;

    /**
     * Ignored while the verified flag is set. For the state a status it connects when there is no
     * session, and otherwise posts 1006 on the existing session. The state b status and any other
     * value are only logged.
     */
    public final void handleActionBundle(Bundle bundle) {
        if (ShareStore.isVerified()) {
            Logger.ww(strings[5], strings[11]);
            return;
        }

        DeviceInfo.begin(context);

        String updatedStatus = bundle.getString(strings[28]);
        if (StringUtils.isEmpty(updatedStatus)) {
            Logger.ii(strings[5], strings[24]);
        } else if (updatedStatus.equals(ConnectionState.a.name())) {
            Logger.ii(strings[5], strings[26]);
            if (NetworkConnection.handle.get() == 0) {
                requestConnect();
            } else {
                handler.sendEmptyMessage(1006);
            }
        } else if (updatedStatus.equals(ConnectionState.b.name())) {
            Logger.ii(strings[5], strings[25]);
        } else {
            Logger.ii(strings[5], strings[27]);
        }

        DeviceInfo.end();
    }

    /**
     * Code 2 schedules message 7303 for the given session through ConnectionHelper. Code 10 marks
     * the response head with id -1. Any other code is only logged.
     */
    public final void handleResponse(JResponse jResponseData, long jSessionId) {
        int result = ((ConnectionResponse) jResponseData).getCode();
        if (result == 2) {
            Logger.ii(strings[5], strings[30]);
            ConnectionHelper.schedule(Message.obtain(handler, 7303), jSessionId);
            return;
        }
        if (result == 10) {
            Logger.ii(strings[5], strings[32]);
            jResponseData.getHead().setId(-1L);
            return;
        }
        Logger.ww(strings[5], strings[31] + result);
    }

    /**
     * Clears the verified flag first, so the connect below is not refused by that check. It then
     * connects only when no session handle exists.
     */
    public final void dispatchAction(String updatedStatus, Bundle bundle) {
        ShareStore.setVerified(false);
        ActionManager.getInstance();
        ActionManager.runAction(context, updatedStatus, NetworkConnection.handle.get(), bundle, handler);
        if (NetworkConnection.handle.get() == 0) {
            connect();
        } else {
            Logger.ii(strings[5], strings[29]);
        }
    }

    /**
     * After running the action, it continues only when NetworkPolicy allows it. It disables
     * ServiceState and sets the verified flag, which makes connect, handleActionBundle and
     * handleRestartBundle return early until dispatchAction clears it. The finally block stops the
     * service and resets the connection even if logging throws.
     */
    public final void handleServiceCommand(String updatedStatus, Bundle bundle, String packageName) {
        ActionManager.getInstance();
        ActionManager.runAction(context, updatedStatus, NetworkConnection.handle.get(), bundle, handler);
        NetworkPolicy.getInstance();
        if (!NetworkPolicy.isServiceAllowed()) {
            Logger.ii(strings[5], strings[19]);
            return;
        }
        ServiceState.setEnabled(context, false);
        try {
            ShareStore.setVerified(true);

            Logger.ii(strings[5], strings[21] + packageName);
            if (StringUtils.isEmpty(packageName)) {
                Logger.i(strings[5], String.format(strings[20], packageName));
            }
        } catch (Exception exception) {
            // 异常忽略，统一在 finally 中收尾
        } finally {
            if (serviceRef != null && serviceRef.get() != null) {
                Logger.ii(strings[5], strings[13]);
                serviceRef.get().stopSelf();
            }
            reset();
        }
    }

    public final Handler getHandler() {
        return handler;
    }

    public final void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }

    /**
     * Consecutive reconnect attempts; it sets the backoff exponent in scheduleReconnect.
     */
    int retryCount = 0;
    /**
     * Consecutive heartbeat replies not received; read by hasExceededMisses.
     */
    int missCount = 0;

    /**
     * With no session handle it connects. Otherwise, an empty status string sends heartbeat
     * message 1005 at once. A nonzero interval from the bundle replaces any pending 1005 and 1004
     * with a 1004 delayed by that many milliseconds. A zero interval sends 1005 now unless a
     * delayed 1004 is already waiting.
     */
    public final void handleRestartBundle(Bundle bundle) {
        if (ShareStore.isVerified()) {
            Logger.d(strings[5], strings[11]);
            return;
        }

        DeviceInfo.begin(context);

        if (NetworkConnection.handle.get() == 0) {
            requestConnect();
        } else {
            int keepaliveInterval = bundle.getInt(strings[18], 0);
            String updatedStatus = bundle.getString(strings[17]);
            if (StringUtils.isEmpty(updatedStatus)) {
                handler.sendEmptyMessage(1005);
            } else {
                // 有间隔时按间隔延迟发送
                if (keepaliveInterval != 0) {
                    handler.removeMessages(1005);
                    handler.removeMessages(1004);
                    handler.sendEmptyMessageDelayed(1004, keepaliveInterval);
                } else {
                    handler.removeMessages(1005);
                    if (!handler.hasMessages(1004)) {
                        handler.sendEmptyMessage(1005);
                    }
                }
            }
        }

        DeviceInfo.end();
    }

    /**
     * Passing null removes every pending message and callback on the handler, so no heartbeat,
     * watchdog or reconnect fires after the reset.
     */
    public final void reset() {
        Logger.ii(strings[5], strings[50]);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        online = false;
        retryCount = 0;
        missCount = 0;
        ConnectionHelper.notifyState(context, ConnectionState.b);
        if (heartbeat != null) {
            heartbeat.stop();
        }
        TaskExecutor.getInstance().release();
    }

    /**
     * Does not start a second connection while a login is pending, or while online with fewer than
     * two missed replies. Pending reconnect and heartbeat messages are cleared so they cannot race
     * the new connect.
     */
    public final void requestConnect() {
        String TAG = strings[5];
        Logger.dd(TAG, strings[34]);
        if (isConnecting()) {
            Logger.d(TAG, strings[35]);
            return;
        }
        if (online && !hasExceededMisses()) {
            Logger.d(TAG, strings[33]);
            return;
        }
        handler.removeMessages(1011);
        handler.removeMessages(1005);
        connect();
    }

    /**
     * synchronized so two callers cannot each create a NetworkConnection. It returns early when
     * the network is down, the verified flag is set, mode is 102, or the current connection is
     * still running. Otherwise it stops the old connection and starts a new one bound to the same
     * handler.
     */
    public final synchronized void connect() {
        String TAG = strings[5];
        Logger.d(TAG, strings[12] + Process.myPid());
        boolean isNetworkAvailable = DeviceInfo.isNetworkConnected(context.getApplicationContext());
        if (!isNetworkAvailable) {
            Logger.w(TAG, strings[10]);
            return;
        }

        if (ShareStore.isVerified()) {
            Logger.d(TAG, strings[11]);
            return;
        }

        if (mode == 102) {
            Logger.e(TAG, strings[9]);
            return;
        }

        if (heartbeat != null) {
            Logger.d(TAG, strings[8] + heartbeat.isRunning());
            if (heartbeat.isRunning()) {
                return;
            }
        }

        if (heartbeat != null) {
            heartbeat.stop();
            heartbeat = null;
        }

        heartbeat = new NetworkConnection(context.getApplicationContext(), handler);
        heartbeat.start();
    }

    /**
     * Stops the service if it is still referenced, releases device and process monitoring, and
     * then clears all connection state through reset.
     */
    public final void shutdown() {
        if (serviceRef != null && serviceRef.get() != null) {
            Logger.ii(strings[5], strings[13]);
            serviceRef.get().stopSelf();
        }
        DeviceInfo.release(context);
        ProcessMonitor.getInstance();
        ProcessMonitor.stop();
        reset();
    }

    // 字符串混淆存放
    private final static Object lock = new Object();

    /**
     * Log tags, log messages, bundle keys and the handler thread name, read by index throughout
     * the class: index 5 is the log tag, 17, 18 and 28 are bundle keys, and 47 is the thread name.
     */
    static final String[] strings = new String[51];
    static {
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        strings[6] = decode("");
        strings[7] = decode("");
        strings[8] = decode("");
        strings[9] = decode("");
        strings[10] = decode("");
        strings[11] = decode("");
        strings[12] = decode("");
        strings[13] = decode("");
        strings[14] = decode("");
        strings[15] = decode("");
        strings[16] = decode("");
        strings[17] = decode("");
        strings[18] = decode("");
        strings[19] = decode("");
        strings[20] = decode("");
        strings[21] = decode("");
        strings[22] = decode("");
        strings[23] = decode("");
        strings[24] = decode("");
        strings[25] = decode("");
        strings[26] = decode("");
        strings[27] = decode("");
        strings[28] = decode("");
        strings[29] = decode("");
        strings[30] = decode("");
        strings[31] = decode("");
        strings[32] = decode("");
        strings[33] = decode("");
        strings[34] = decode("");
        strings[35] = decode("");
        strings[36] = decode("");
        strings[37] = decode("");
        strings[38] = decode("");
        strings[39] = decode("");
        strings[40] = decode("");
        strings[41] = decode("");
        strings[42] = decode("");
        strings[43] = decode("");
        strings[44] = decode("");
        strings[45] = decode("");
        strings[46] = decode("");
        strings[47] = decode("");
        strings[48] = decode("");
        strings[49] = decode("");
        strings[50] = decode("");
    }

    // 逐字符按位置异或还原混淆字符串
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int pos = 0;
        // 长度不超过 1 时先直接处理首字符
        if (length <= 1) {
            chars[pos] = (char) (chars[pos] ^ xorKey(pos));
            pos++;
        }
        while (pos < length) {
            chars[pos] = (char) (chars[pos] ^ xorKey(pos));
            pos++;
        }
        return new String(chars).intern();
    }

    /**
     * Returns one of five fixed keys by position, so the key pattern repeats every five
     * characters.
     */
    private static int xorKey(int pos) {
        int slot = pos % 5;
        return slot != 0 ? slot != 1 ? slot != 2 ? slot != 3 ? 106 : 40 : 107 : 62 : 16;
    }
}
