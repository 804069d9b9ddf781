/*
 * Writes packet fields into a fixed-size heap buffer in ByteBuffer's default big-endian order,
 * then copies out only the bytes written so far.
 */
package cn.jiguang.api.utils;

import java.nio.ByteBuffer;

/** Big-endian writer of packet fields. */
public final class OutputDataUtil {
    private final ByteBuffer buffer;

    public OutputDataUtil(int capacity) {
        // The capacity never grows, so a write past it throws BufferOverflowException.
        buffer = ByteBuffer.allocate(capacity);
    }

    public void writeU8(int value) {
        buffer.put((byte) value);
    }

    public void writeU16(int value) {
        // The cast keeps only the low 16 bits: 70000 is written as 4464.
        buffer.putShort((short) value);
    }

    public void writeU16At(int value, int position) {
        // An absolute write that leaves the position alone, so a length field can be filled in
        // after the body is written.
        buffer.putShort(position, (short) value);
    }

    public void writeU32(long value) {
        buffer.putInt((int) value);
    }

    public void writeU64(long value) {
        buffer.putLong(value);
    }

    public void writeString(String value) {
        // A null string is written as length 0 with no bytes. The u16 prefix holds the UTF-8 byte
        // count, not the character count.
        byte[] bytes = value == null ? new byte[0] : value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        writeU16(bytes.length);
        buffer.put(bytes);
    }

    /** Bytes written so far. */
    public int current() {
        return buffer.position();
    }

    public byte[] toByteArray() {
        byte[] bytes = new byte[buffer.position()];
        // Copies instead of returning the backing array, which is as long as the whole capacity.
        System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }
}
