/*
 * Handles push broadcasts in two ways. On the first broadcast seen for an application context, it
 * registers an inner receiver for the "serviceNum" action, which resets a shared notification
 * count and saves it. For a received notification that carries extras, it inserts a row into the
 * "message" table. Objects are saved by Java-serializing them, Base64-encoding the bytes, and
 * putting the text into a named CacheStore; readStoredObject reverses this. The inner receiver
 * uses the cacheStore field of the MyReceiver instance that registered it, so that field must be
 * set in onReceive before any count broadcast arrives.
 */
package com.rentebex.receiver;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.rentebex.SizeRegistry;
import com.rentebex.db.MessageDbHelper;
import com.rentebex.utils.CacheStore;
import com.rentebex.utils.LogUtils;
import com.rentebex.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private NotificationCountReceiver notificationReceiver;
    private IntentFilter receiverFilter;

    /**
     * Shared by every instance; the inner receiver sets it to 0 before saving it.
     */
    private static int notificationCount = 0; // notification 的个数
    /**
     * Static, so the check in onReceive holds across MyReceiver instances and registration happens
     * once per application context.
     */
    private static Context registeredContext;


    @Override
    public void onReceive(Context context, Intent intent) {

        // One count receiver for the application, however many pushes arrive.
        if (registeredContext != context.getApplicationContext()) {
            notificationReceiver = new NotificationCountReceiver();
            receiverFilter = new IntentFilter();
            receiverFilter.addAction("serviceNum");
            context.getApplicationContext().registerReceiver(notificationReceiver, receiverFilter);
            registeredContext = context.getApplicationContext();
        }
        // Each store must be initialised before getInstance is called for its name; null selects
        // the default store and "cache" the named one. storeObject and readStoredObject read these
        // two fields.
        CacheStore.init(context, null);
        defaultStore = CacheStore.getInstance(null);
        CacheStore.init(context, "cache");
        cacheStore = CacheStore.getInstance("cache");
        MessageDbHelper dbHelper = new MessageDbHelper(context);

        Bundle bundle = intent.getExtras();
        Log.e(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // A notification's extra JSON is kept as a row of CircularNewsListActivity's list, under the
        // orderId that the list reads from its "message" JSON. A notification without one adds no row.
        String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()) && extra != null) {
            try {
                ContentValues values = new ContentValues();
                values.put("jsonString", extra);
                // New rows start as unread (0).
                values.put("isRead", 0);
                // The extra is JSON whose "message" field is itself a JSON string; e.g.
                // {"message":"{\"orderId\":\"42\"}"} stores "42". A missing or non-JSON "message"
                // throws JSONException, so no row is inserted. An inner object without orderId
                // stores "" through optString.
                values.put("orderId", new JSONObject(new JSONObject(extra).getString("message")).optString("orderId"));
                SQLiteDatabase database = dbHelper.getWritableDatabase();
                database.insert("message", null, values);
                database.close();
            } catch (JSONException e) {
                Log.e(TAG, "Get message extra JSON error!");
            }
        }
    }

    // 打印所有的 intent extra数据
    private static String printBundle(Bundle bundle) {
        // Builds a multi-line text used only for the log line in onReceive. The notification ID is
        // read as an int, the connection flag as a boolean, and every other key as a string; the
        // extra JSON gets one line per top-level key.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey44444444:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey3333333:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string adds nothing to the text and only logs an info line.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        // Values that are nested objects or arrays appear as their JSON text
                        // through optString.
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value2222222: [" + myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value11111:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    // inner BroadcastReceiver class for resetting notification's number
    class NotificationCountReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d("ReceiveBroadCast++++");
            // Saves the reset count under "notification" in the cache store, then reads it back
            // only to log it; the cast assumes the read returned an Integer.
            notificationCount = 0;
            storeObject(notificationCount, "notification", true);
            LogUtils.d("ReceiveBroadCast++++" + notificationCount);
            LogUtils.d("nReceiveBroadCast+notifiNum++" + ((Integer) readCachedObject("notification")).intValue());

        }
    }

    protected CacheStore cacheStore;

    protected CacheStore defaultStore;

    // 缓存对象的序列化读写.
    protected Object readCachedObject(String name) {
        // Always reads from the "cache" store.
        return readStoredObject(name, true);
    }

    /**
     * Returns null when the stored text is absent (the default "") or empty. Otherwise it
     * Base64-decodes the text and deserializes one object; any decoding or class error is printed
     * and also yields null.
     */
    protected Object readStoredObject(String name, boolean is_cache) {
        String stringObject;
        CacheStore store = is_cache ? cacheStore : defaultStore;
        stringObject = (String) store.get(name, "");
        if (StringUtils.isNotEmpty(stringObject)) {
            try {
                byte[] mobileBytes = Base64.decode(stringObject.getBytes(), Base64.DEFAULT);
                ByteArrayInputStream bis = new ByteArrayInputStream(mobileBytes);
                ObjectInputStream ois = new ObjectInputStream(bis);
                return ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected void storeObject(Object obj, String name, boolean is_cache) {
        String stringObject;
        // The 3000-byte size is only the starting capacity; the buffer grows to fit the object.
        ByteArrayOutputStream boArray = new ByteArrayOutputStream(3000);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(boArray);
            oos.writeObject(obj);
            // The serialized byte count is recorded under the same name only when writeObject
            // finishes without an exception.
            SizeRegistry.sizes.put(name, boArray.size());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses Base64.DEFAULT, the same flag as the decode in readStoredObject, so stored text
        // round-trips.
        stringObject = new String(Base64.encodeToString(boArray.toByteArray(), Base64.DEFAULT));
        CacheStore store = is_cache ? cacheStore : defaultStore;
        store.put(name, stringObject);
    }


}
