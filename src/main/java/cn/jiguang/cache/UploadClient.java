/*
 * Sends one JSON report as an HTTP POST to the report URL from ReportCache. With signPayload, the
 * Authorization value comes from ReportCache.getSignedPayload over the JSON text, and the body is
 * gzip-compressed and then encoded by DeviceInfo.encodeBytes as plain text. Without it, the raw
 * JSON goes out with the auth token. Each check before the request has its own negative code, so a
 * caller can tell a missing setting from a network failure.
 */
package cn.jiguang.cache;

import android.content.Context;

import cn.jiguang.log.Logger;
import cn.jiguang.net.HttpUtils;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Posts one report request. Returns the HTTP status, or -1 on a network error, -2 without a
 * report URL, -3 without a registration to sign with, -4 when the body can't be encoded.
 */
final class UploadClient {
    private static final String TAG = "UploadClient";

    private UploadClient() {
    }

    static int upload(Context context, JSONObject data, boolean signPayload) {
        String url = ReportCache.getHostUrl(0);
        if (StringUtils.isEmpty(url)) {
            Logger.w(TAG, "no report url");
            return -2;
        }
        String json = data.toString();
        // The signed value is built from this same json string that then becomes the body.
        String auth = signPayload ? ReportCache.getSignedPayload(json, 0) : ReportCache.getAuthToken();
        if (StringUtils.isEmpty(auth)) {
            return -3;
        }
        byte[] body;
        try {
            if (signPayload) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bytes);
                gzip.write(json.getBytes("UTF-8"));
                // close() finishes the gzip stream and writes its trailer; taking the bytes before
                // it would give a truncated archive.
                gzip.close();
                body = DeviceInfo.encodeBytes(bytes.toByteArray()).getBytes("UTF-8");
            } else {
                body = json.getBytes("UTF-8");
            }
        } catch (IOException e) {
            return -4;
        }
        HttpURLConnection connection = null;
        try {
            connection = HttpUtils.getHttpURLConnectionWithProxy(context, url);
            // Connect and read each allow 30 s, so one call can block for about a minute; Android
            // rejects network calls on the main thread.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", signPayload ? "text/plain" : "application/json");
            connection.setRequestProperty("Authorization", auth);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Any HTTP status comes back as is, error statuses included; only an IOException
            // becomes -1.
            return connection.getResponseCode();
        } catch (IOException e) {
            Logger.w(TAG, "upload failed: " + e);
            return -1;
        } finally {
            // Runs on every path once the connection is opened, including after the return above.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
