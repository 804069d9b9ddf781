/*
 * Checks that the app's push receiver handles a JPush connection-change broadcast by logging it
 * under the "JPush" tag. The log must contain the action, each extra with its value, and the extra
 * JSON as key-value pairs. A later "serviceNum" broadcast must store a zero count in the
 * "notification" cache entry. That entry is Base64 of a Java-serialized object.
 */
package com.rentebex.receiver;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.rentebex.TestServer;
import com.rentebex.utils.CacheStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push broadcast reaches the manifest's MyReceiver, which logs it and then resets the count on "serviceNum". */
@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    static {
        TestServer.init();
    }

    @Test
    public void pushBroadcastIsLoggedAndServiceNumResetsTheCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_CONNECTION_CHANGE);
        // The category and package both name the app itself, so the broadcast goes to this app's
        // receivers.
        push.addCategory(app.getPackageName());
        push.setPackage(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, true);
        push.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":\"v\"}");
        app.sendBroadcast(push);
        // Broadcasts are delivered on the main looper; until it is idled, nothing has been
        // received or logged.
        shadowOf(Looper.getMainLooper()).idle();

        String logged = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPush")) {
            // All messages are joined so that each contains check can match any log line. The
            // joined text is also the failure message, so a failed check shows the whole log.
            logged += item.msg;
        }
        assertTrue(logged, logged.contains("onReceive - " + JPushInterface.ACTION_CONNECTION_CHANGE));
        assertTrue(logged, logged.contains(JPushInterface.EXTRA_CONNECTION_CHANGE + ", value:true"));
        assertTrue(logged, logged.contains(JPushInterface.EXTRA_NOTIFICATION_ID + ", value:7"));
        assertTrue(logged, logged.contains("[k - v]"));

        app.sendBroadcast(new Intent("serviceNum"));
        shadowOf(Looper.getMainLooper()).idle();
        String stored = (String) CacheStore.getInstance("cache").get("notification", "");
        // Base64 decoding followed by readObject gives back the boxed count that the receiver
        // serialized.
        Object count = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT))).readObject();
        // This resolves to assertEquals(Object, Object) with 0 boxed as an Integer, so a Long zero
        // would not be equal.
        assertEquals(0, count);
    }
}
