/*
 * Static helpers over Android services: digests and Base64, device and app identifiers, the active
 * network, and a JSON device summary. It also holds a shared wake lock and a network-change
 * receiver that asks ConnectionManager to reconnect. The wake lock and the receiver are static,
 * created lazily and guarded by the class lock, so there is at most one of each. begin/end and
 * prepare/release are the paired calls that manage them.
 */
package cn.jiguang.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;

import cn.jiguang.core.connection.ConnectionManager;
import cn.jiguang.log.Logger;

import java.security.MessageDigest;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device, app and network facts from Android's own services, and the digests the SDK signs with.
 */
public final class DeviceInfo {
    private static final String TAG = "DeviceInfo";
    /** Manifest meta-data that holds the app key. */
    public static final String META_APP_KEY = "JPUSH_APPKEY";

    private static PowerManager.WakeLock wakeLock;
    private static BroadcastReceiver networkReceiver;

    private DeviceInfo() {
    }

    /**
     * Returns null for null text or for any failure, such as an unknown algorithm, after logging
     * it. Callers must expect null.
     */
    private static String hex(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0–255, so each byte becomes exactly
                // two lower-case hex digits; for example, -1 becomes "ff". MD5 therefore yields 32
                // characters and SHA-1 yields 40.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.w(TAG, "digest failed: " + e);
            return null;
        }
    }

    /** MD5 of the text, as lower-case hex. */
    public static String digest(String text) {
        return hex("MD5", text);
    }

    /** SHA-1 of the text, as lower-case hex. */
    public static String hash(String text) {
        return hex("SHA-1", text);
    }

    public static String encodeBytes(byte[] bytes) {
        // NO_WRAP leaves out line breaks, so the result stays on one line.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String getDeviceId(Context context) {
        return getDeviceId(context, "");
    }

    public static String getDeviceId(Context context, String defaultValue) {
        // A null context and an empty ANDROID_ID both give defaultValue.
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtils.isEmpty(id) ? defaultValue : id;
    }

    public static String getAppKey(Context context) {
        return getAppKey(context, "");
    }

    public static String getAppKey(Context context, String defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // Bundle.getString returns null when the manifest value was parsed as a number, so a
            // numeric-looking key also falls back to defaultValue. Any exception, including one
            // from a null context, does the same.
            String key = meta == null ? null : meta.getString(META_APP_KEY);
            return StringUtils.isEmpty(key) ? defaultValue : key;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getPackageName(Context context, String defaultValue) {
        return context == null ? defaultValue : context.getPackageName();
    }

    /**
     * Needs a non-null context. Callers of isNetworkConnected and getNetworkType must ensure this,
     * as getDeviceInfo does.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** ConnectivityManager's type of the active network (1 is Wi-Fi), or -1 when there is none. */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", Build.VERSION.SDK_INT);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("language", Locale.getDefault().toString());
            if (context != null) {
                json.put("network_type", getNetworkType(context));
            }
        } catch (JSONException e) {
            Logger.w(TAG, "device info: " + e);
        }
        return json;
    }

    /** Keeps the CPU awake while a command is handled; end() lets it sleep again. */
    public static synchronized void begin(Context context) {
        // Created once and not reference-counted, so several begin calls are undone by a single
        // end.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
            wakeLock.setReferenceCounted(false);
        }
        // The 10-second timeout releases the lock even if end is never called, and each call
        // restarts that window.
        wakeLock.acquire(10000L);
    }

    public static synchronized void end() {
        // Releases only a lock that is still held; one that has timed out needs nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /** Watches the network: the connection is asked for again when a network comes up. */
    public static synchronized void prepare(Context context) {
        // Returns early so repeated calls register only one receiver.
        if (networkReceiver != null) {
            return;
        }
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (isNetworkConnected(ctx)) {
                    ConnectionManager.getInstance().requestConnect();
                }
            }
        };
        // Registered on the application context so it outlives the caller. CONNECTIVITY_ACTION is
        // a sticky broadcast, so onReceive may run at once with the current state.
        context.getApplicationContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized void release(Context context) {
        if (networkReceiver != null) {
            // Unregisters through the application context, as prepare registered it, and clears
            // the field so prepare can register again.
            context.getApplicationContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }
}
