/*
 * Stand-in for the push SDK's native transport library, which is not available: a plain TCP
 * socket per handle. Frames are a u16 length (high bit: encrypted body) and the rest of the frame.
 */
package cn.jiguang.service;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Protocol {
    private static final Map<Long, Socket> sockets = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1L);

    private Protocol() {
    }

    /** Opens a connection; returns its handle, or 0 when it can't be opened. */
    public static long Connect(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), 10000);
        } catch (IOException e) {
            return 0L;
        }
        long handle = nextHandle.getAndIncrement();
        sockets.put(handle, socket);
        return handle;
    }

    /** Writes the frame; returns the bytes written, or -1. A socket write has no timeout: this stand-in ignores it. */
    public static int SendData(long handle, byte[] data, int timeout) {
        Socket socket = sockets.get(handle);
        if (socket == null) {
            return -1;
        }
        try {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write(data);
                out.flush();
            }
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** Reads one frame into buffer; returns its length, or -1 when the link is closed. timeout 0 waits. */
    public static int RecvPush(long handle, byte[] buffer, int timeout) {
        Socket socket = sockets.get(handle);
        if (socket == null) {
            return -1;
        }
        try {
            socket.setSoTimeout(timeout * 1000);
            DataInputStream in = new DataInputStream(socket.getInputStream());
            in.readFully(buffer, 0, 2);
            int length = ((buffer[0] & 0x7f) << 8) | (buffer[1] & 0xff);
            if (length < 2 || length > buffer.length) {
                return -1;
            }
            in.readFully(buffer, 2, length - 2);
            return length;
        } catch (IOException e) {
            return -1;
        }
    }

    public static void Close(long handle) {
        Socket socket = sockets.remove(handle);
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
