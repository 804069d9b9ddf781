package com.rentebex.company;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.CircularNewsListActivity;
import com.rentebex.activity.me.RentDetailActivity;
import com.rentebex.db.MessageDbHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J62: notification messages from the local message table; a tap marks one read and opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NoticesTest {
    static {
        TestServer.init();
    }

    /** Stores a pushed message as the table holds it: the notice's JSON, whose "message" is the push's JSON. */
    private static void store(SQLiteDatabase db, String title, JSONObject push) throws Exception {
        ContentValues row = new ContentValues();
        row.put("jsonString", new JSONObject().put("title", title).put("message", push.toString())
                .put("serviceType", push.getString("serviceType")).toString());
        row.put("isRead", 0);
        row.put("orderId", push.optString("orderId"));
        db.insert("message", null, row);
    }

    @Test
    public void tappingANoticeMarksItReadAndOpensItsOrder() throws Exception {
        TestServer.login("13800000002", "123456");
        SQLiteDatabase db = new MessageDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        store(db, "园区通知", new JSONObject().put("message", "本周六A座停电检修").put("serviceType", "0"));
        store(db, "租金提醒", new JSONObject().put("message", "您有一笔租金待缴费").put("serviceType", "123")
                .put("orderId", "6200000000000000002").put("flowName", "租金"));
        db.close();

        CircularNewsListActivity notices = Robolectric.buildActivity(CircularNewsListActivity.class).setup().get();
        ListView list = notices.findViewById(R.id.listview);
        assertEquals("租金提醒 您有一笔租金待缴费\n园区通知 本周六A座停电检修", TestServer.rows(list).replaceAll(" +\n", "\n").trim());

        list.performItemClick(null, 1, 1);
        assertNull(shadowOf(notices).getNextStartedActivity());
        assertFalse(notices.isFinishing());

        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(notices).getNextStartedActivity();
        assertEquals(RentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6200000000000000002", open.getStringExtra("id"));
        assertEquals(123, open.getIntExtra("type", 0));
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(notices.isFinishing());
        try (Cursor read = new MessageDbHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select isRead from message where orderId = ?", new String[] {"6200000000000000002"})) {
            assertTrue(read.moveToFirst());
            assertEquals(1, read.getInt(0));
        }
    }
}
