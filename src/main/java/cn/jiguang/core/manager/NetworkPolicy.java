/*
 * Hands out heartbeat serial numbers and says whether a heartbeat or a stop of push may go ahead.
 */
package cn.jiguang.core.manager;

import cn.jiguang.core.connection.NetworkConnection;

public final class NetworkPolicy {
    private static final NetworkPolicy instance = new NetworkPolicy();
    private short serial = 0;

    private NetworkPolicy() {
    }

    public static NetworkPolicy getInstance() {
        return instance;
    }

    /** The heartbeat's serial number, 0 to 255 over and over. */
    public synchronized short nextSerial() {
        // Masked to 8 bits: after 255 comes 0, and the first call returns 1; synchronized so two
        // callers never get the same step.
        serial = (short) ((serial + 1) & 0xff);
        return serial;
    }

    /** No heartbeat while the network is down. */
    public boolean canHeartbeat() {
        // Reads the flag that NetworkConnection sets at the start of each connection attempt.
        return !NetworkConnection.paused.get();
    }

    /** A request to stop push is always honoured. */
    public static boolean isServiceAllowed() {
        return true;
    }
}
