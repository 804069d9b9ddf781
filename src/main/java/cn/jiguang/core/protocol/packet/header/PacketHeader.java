/*
 * Parses the header fields from the first 24 bytes of a frame, skipping the length and version;
 * the id and request id can be changed afterwards.
 */
package cn.jiguang.core.protocol.packet.header;

import java.nio.ByteBuffer;

/**
 * The 24-byte frame header: u16 length (high bit: encrypted body), u8 version, u8 command,
 * u64 id, u32 sid, u64 request id.
 */
public final class PacketHeader {
    public static final int SIZE = 24;

    private final int command;
    private long id;
    private final int sid;
    private long requestId;

    public PacketHeader(byte[] frame) {
        // wrap throws IndexOutOfBoundsException when the frame holds fewer than 24 bytes.
        ByteBuffer buffer = ByteBuffer.wrap(frame, 0, SIZE);
        buffer.getShort();
        buffer.get();
        // Masked so commands 128 to 255 read as positive.
        command = buffer.get() & 0xff;
        id = buffer.getLong();
        sid = buffer.getInt();
        requestId = buffer.getLong();
    }

    /** Whether the body after the header is encrypted (the high bit of the length). */
    public static boolean isEncrypted(byte[] frame) {
        // Tests only the top bit of the first byte, which is the high byte of the big-endian
        // length.
        return (frame[0] & 0x80) != 0;
    }

    public int getCommand() {
        return command;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSid() {
        return sid;
    }

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
