/*
 * Reads the login reply's result code as an unsigned u16 from the body, so bytes FF FE give 65534
 * rather than -2; a body under 2 bytes gives -1, which counts as a failure.
 */
package cn.jiguang.core.protocol.packet;

import cn.jiguang.api.JResponse;
import cn.jiguang.core.protocol.packet.header.PacketHeader;

import java.nio.ByteBuffer;

/** Reply to the login: the body starts with a u16 result code, 0 meaning success. */
public final class ConnectionResponse extends JResponse {
    private final int code;

    public ConnectionResponse(PacketHeader head, ByteBuffer body) {
        super(head);
        code = body.remaining() >= 2 ? body.getShort() & 0xffff : -1;
    }

    public int getCode() {
        return code;
    }
}
