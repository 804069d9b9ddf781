/*
 * Plugs the push module into the core. Tag/alias requests arriving as bundles go through
 * TagAliasHelper with a RequestSender. Both a server answer and a timeout end in
 * TagAliasCalls.sendResult with the request id, so the app-side receiver gets one code per
 * request.
 */
package cn.jpush.android.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import cn.jiguang.api.JAction;
import cn.jiguang.core.protocol.packet.header.PacketHeader;
import cn.jpush.a.TagAliasRequest;
import cn.jpush.android.tagalias.TagAliasHelper;

import java.nio.ByteBuffer;

/**
 * The push module in the core: runs tag/alias requests handed to the push service and answers
 * the app with their results (the u16 code of the server's answer, or TIMEOUT).
 */
public final class PushAction extends JAction {
    /** No answer came in time. */
    static final int TIMEOUT = 6007;

    @Override
    public void onActionRun(Context context, long sessionId, Bundle bundle, Handler handler) {
        TagAliasHelper.handleTagAliasRequest(context, bundle, new cn.jpush.android.a.RequestSender());
    }

    @Override
    public boolean isSupportedCMD(int command) {
        return command == TagAliasRequest.COMMAND;
    }

    @Override
    public long dispatchMessage(Context context, long sessionId, int command, PacketHeader header, ByteBuffer body) {
        // Reads the first two body bytes as an unsigned code: bytes 0x17 0x71 give 6001. A body
        // shorter than two bytes is reported as TIMEOUT.
        int code = body.remaining() >= 2 ? body.getShort() & 0xffff : TIMEOUT;
        TagAliasCalls.sendResult(context, code, header.getRequestId());
        return header.getRequestId();
    }

    @Override
    public void dispatchTimeOutMessage(Context context, long sessionId, long requestId, int command) {
        // Only timeouts of the tag/alias command produce a result; all other timeouts are ignored.
        if (command == TagAliasRequest.COMMAND) {
            TagAliasCalls.sendResult(context, TIMEOUT, requestId);
        }
    }
}
