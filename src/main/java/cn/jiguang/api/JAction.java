/*
 * Defines the callbacks the core delivers to a module. The defaults make an unmodified subclass
 * ignore everything: it claims no command, answers with the header's own request id, and gives no
 * binder and an empty version.
 */
package cn.jiguang.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import cn.jiguang.core.protocol.packet.header.PacketHeader;

import java.nio.ByteBuffer;

/**
 * A module plugged into the core (ActionManager): it gets the connection events, the inbound
 * commands it supports, its timeouts and the commands the service runs for it. Each hook does
 * nothing unless the module overrides it.
 */
public abstract class JAction {

    public void onEvent(Context context, long sessionId, int code) {
    }

    /**
     * A module that doesn't override this claims no command at all.
     */
    public boolean isSupportedCMD(int command) {
        return false;
    }

    /** Handles an inbound command and returns the request id it answers. */
    public long dispatchMessage(Context context, long sessionId, int command, PacketHeader header, ByteBuffer body) {
        // The default ignores the body and returns the request id unchanged from the header.
        return header.getRequestId();
    }

    public void onActionRun(Context context, long sessionId, Bundle bundle, Handler handler) {
    }

    public void handleMessage(Context context, long sessionId, Object message) {
    }

    public void dispatchTimeOutMessage(Context context, long sessionId, long requestId, int command) {
    }

    public IBinder getBinderByType(String type) {
        return null;
    }

    /**
     * An empty string, not null, when the module reports no version.
     */
    public String getSdkVersion() {
        return "";
    }
}
