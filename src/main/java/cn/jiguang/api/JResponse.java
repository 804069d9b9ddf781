/*
 * Wraps the PacketHeader of an inbound packet; subclasses such as ConnectionResponse add the
 * fields they parse from the body.
 */
package cn.jiguang.api;

import cn.jiguang.core.protocol.packet.header.PacketHeader;

/** An inbound packet. */
public class JResponse {
    protected final PacketHeader head;

    public JResponse(PacketHeader head) {
        this.head = head;
    }

    public PacketHeader getHead() {
        return head;
    }
}
