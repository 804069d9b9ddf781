/*
 * Runs blocking GET requests over HttpURLConnection. It opens the connection, applies the timeouts
 * and the request's headers, reads the whole body as UTF-8 and disconnects in every case.
 */
package cn.jiguang.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class HttpUtils {

    private HttpUtils() {
    }

    /** A connection to url, through the system's proxy when one is set. */
    public static HttpURLConnection getHttpURLConnectionWithProxy(Context context, String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    /**
     * Blocks the calling thread for up to the connect and read timeouts. IOExceptions from
     * connecting or reading are passed on to the caller.
     */
    public static HttpResponse httpGet(Context context, HttpRequest request) throws IOException {
        HttpURLConnection connection = getHttpURLConnectionWithProxy(context, request.url);
        try {
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            for (Map.Entry<String, String> entry : request.properties.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            int code = connection.getResponseCode();
            // Codes of 400 and above carry their body on the error stream. That stream may be
            // null, which gives a null body rather than an exception.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? null : new String(readInputStream(in), "UTF-8");
            return new HttpResponse(code, connection.getHeaderFields(), body);
        } finally {
            // Runs after the body is fully read, and also on failure, so the connection is
            // released either way.
            connection.disconnect();
        }
    }

    public static byte[] readInputStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        // Closes the caller's stream once the end of the stream is reached.
        in.close();
        return out.toByteArray();
    }
}
