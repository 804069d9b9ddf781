/*
 * Feeds push notifications into the app the way the push library delivers them and checks the
 * notice list built from the local message table. push broadcasts the notice JSON, with the push's
 * own JSON nested as the "message" string, then idles the main looper so the receiver has stored
 * it before the next step. The list then shows the stored notices; a long press deletes one after
 * a confirm dialog, and tapping an order notice opens its detail screen and marks its row read in
 * the database. A plain notice opens nothing.
 */
package com.rentebex.company;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.CircularNewsListActivity;
import com.rentebex.activity.me.RentDetailActivity;
import com.rentebex.db.MessageDbHelper;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed notifications in the local message table; a tap marks one read and opens its screen (SettingTest: logging out empties it). */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    static {
        TestServer.init();
    }

    /** Sends a notification as the push service does: its extra is the notice's JSON, whose "message" is the push's JSON. */
    private static void push(String title, JSONObject push) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The category and the package keep the broadcast to this application's receivers.
        Intent notification = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName());
        // serviceType is copied to the outer JSON as well as being inside the nested message.
        notification.putExtra(JPushInterface.EXTRA_EXTRA, new JSONObject().put("title", title).put("message", push.toString())
                .put("serviceType", push.getString("serviceType")).toString());
        app.sendBroadcast(notification);
        // Broadcasts are delivered on the main looper, so idling it runs the receiver before push
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingANoticeMarksItReadAndOpensItsOrder() throws Exception {
        TestServer.login("13800000002", "123456");
        // serviceType "0" is a plain notice with no order attached.
        push("园区通知", new JSONObject().put("message", "本周六A座停电检修").put("serviceType", "0"));
        push("租金提醒", new JSONObject().put("message", "您有一笔租金待缴费").put("serviceType", "123")
                .put("orderId", "6200000000000000002").put("flowName", "租金"));
        Application app = RuntimeEnvironment.getApplication();
        // A broadcast with only a notification id and no extra; the list check below shows it adds
        // no row.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 3));
        shadowOf(Looper.getMainLooper()).idle();

        CircularNewsListActivity notices = Robolectric.buildActivity(CircularNewsListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.listview);
        // The newest notice comes first; trailing spaces before each line break are removed before
        // comparing.
        assertEquals("租金提醒 您有一笔租金待缴费\n园区通知 本周六A座停电检修", TestServer.rows(list).replaceAll(" +\n", "\n").trim());

        // Position 1 is the plain notice: tapping it starts nothing and the list stays open.
        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(notices).getNextStartedActivity());
        assertFalse(notices.isFinishing());
        // The long press asks for confirmation; its positive button deletes the notice.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("租金提醒 您有一笔租金待缴费", TestServer.rows(list).trim());

        // Only the order notice remains, now at position 0.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(RentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6200000000000000002", open.getStringExtra("id"));
        // The serviceType string "123" arrives as the int extra "type".
        assertEquals(123, open.getIntExtra("type", 0));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(notices.isFinishing());
        // Tapping the notice set isRead to 1 for its order's row.
        try (Cursor read = new MessageDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select isRead from message where orderId = ?", new String[] {"6200000000000000002"})) {
            assertTrue(read.moveToFirst());
            assertEquals(1, read.getInt(0));
        }
    }
}
