/*
 * Tests booking a boardroom. The room list is opened as the boardroom flow opens it, and a row
 * click yields the intent for ReserveBoardroomActivity, which the test builds by hand. On the
 * booking screen, a tap on a timeline cell places a selection block, and synthetic touch events
 * drag its right edge. The submit helper then waits for the server's toast. The list and its
 * ListView live in fields shared by all helpers. Only one booking controller is kept alive at a
 * time and is destroyed before the next one and after each test.
 */
package com.rentebex.services;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.service.BoardroomListActivity;
import com.rentebex.activity.service.ReserveBoardroomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalTime;

import static com.rentebex.TestServer.find;
import static com.rentebex.TestServer.rows;
import static com.rentebex.services.ServiceFormsTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a boardroom from the room list, on the timeline of ReserveBoardroomActivity, and its time rules. */
@RunWith(RobolectricTestRunner.class)
public class BoardroomTest {
    static {
        TestServer.init();
    }

    /**
     * The three timeline cells, indexed 0 to 2. Inside cell i, the tappable view has the id i
     * itself (see cell).
     */
    private static final int[] HOURS = {R.id.hour0, R.id.hour1, R.id.hour2};

    private BoardroomListActivity rooms;
    private ListView list;
    private ActivityController<ReserveBoardroomActivity> shown;

    /** The room list as ServiceFragment opens it for the 会议室 flow, with the first park's rooms loaded. */
    @Before
    public void openRooms() throws Exception {
        TestServer.login("13800000002", "123456");
        Bundle b = new Bundle();
        b.putString("id", "7300000000000000001");
        b.putString("serviceType", "1");
        b.putString("name", "会议室");
        rooms = Robolectric.buildActivity(BoardroomListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoardroomListActivity.class).putExtras(b)).setup().get();
        list = find(rooms.findViewById(R.id.listview), ListView.class);
        // The list is ready once the three rooms are loaded.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    /**
     * Switches the date tab and waits until the reloaded list again holds three rooms.
     */
    private void day(int tab) {
        rooms.findViewById(tab).performClick();
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    /** Closes the booking screen shown before, clicks the room's row and starts ReserveBoardroomActivity with the intent the list sends. */
    private ReserveBoardroomActivity reserve(int row) {
        // The previous booking screen is destroyed first, so at most one is alive.
        closeReserve();
        list.performItemClick(null, row, row);
        // Robolectric only records the started activity, so the test builds it from the recorded
        // intent.
        Intent open = shadowOf(rooms).getNextStartedActivity();
        shown = Robolectric.buildActivity(ReserveBoardroomActivity.class, open).setup();
        return shown.get();
    }

    @After
    public void closeReserve() {
        // Also called from reserve, where nothing may be shown yet, so a null controller is
        // skipped.
        if (shown != null) {
            shown.pause().stop().destroy();
            shown = null;
        }
    }

    /** Taps the first half of timeline cell i, which puts the selection block there, and lays it out. */
    private static View cell(ReserveBoardroomActivity reserve, int i) {
        reserve.findViewById(HOURS[i]).findViewById(i).performClick();
        // Advancing the looper 100 ms lets posted layout run; before that, the block's width is
        // not measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return reserve.findViewById(R.id.dragScaleView);
    }

    /** Drags the block's right edge by dx pixels, as a finger on the screen does. */
    private static void dragRightEdge(View block, int dx) {
        int[] at = new int[2];
        block.getLocationInWindow(at);
        View screen = block.getRootView();
        long t = SystemClock.uptimeMillis();
        // The touch lands 5 px inside the block's right edge and 20 px above its bottom.
        int x = at[0] + block.getWidth() - 5;
        int y = at[1] + block.getHeight() - 20;
        // Down, move and up are spaced 10 ms apart and sent to the root view, so normal touch
        // routing delivers them to the block.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void draggedBlockIsBookedAndListedAsBooked() {
        day(R.id.tomorrow_textView);
        assertFalse(rows(list).contains("星辰科技有限公司"));
        ReserveBoardroomActivity reserve = reserve(2);
        assertEquals("创新科技园", ((TextView) reserve.findViewById(R.id.title_muddle_text)).getText().toString());
        View block = cell(reserve, 0);
        assertEquals(View.VISIBLE, block.getVisibility());
        // A first-half tap gives a 64 px block; a zero-length drag leaves it unchanged.
        assertEquals(64, block.getWidth());
        dragRightEdge(block, 0);
        assertEquals(64, block.getWidth());

        dragRightEdge(block, 64);
        // Dragging +64 gives 128 px, which the server refuses as too long. Dragging -32 from 128
        // would give 96, yet the block ends at 64, so widths land on multiples of 64.
        assertEquals(128, block.getWidth());
        submit(reserve, R.id.confirm_textView, "预约时长不能超过4个小时");
        dragRightEdge(block, -32);
        assertEquals(64, block.getWidth());
        submit(reserve, R.id.confirm_textView, "预约成功，请等待审核");
        assertTrue(reserve.isFinishing());

        // The list started the booking screen for a result; handing that result back makes the
        // list reload and show the new booking.
        Intent request = shadowOf(rooms).getNextStartedActivityForResult().intent;
        shadowOf(rooms).receiveResult(request, shadowOf(reserve).getResultCode(), shadowOf(reserve).getResultIntent());
        TestServer.waitFor(() -> rows(list).contains("星辰科技有限公司"));
        // Row 1 of the joined rows must start with the room name and carry the booking company.
        assertTrue(rows(list).split("\n")[1].startsWith("洽谈室"));
        assertTrue(rows(list).split("\n")[1].contains("星辰科技有限公司"));
    }

    @Test
    public void overlapClosingPastTimeAndClosedRoomsAreRefused() {
        // today: 第一会议室 is booked 14:00-16:00; its cells are 08-12, 12-16, 16-20 (open 08-18)
        ReserveBoardroomActivity today = reserve(1);
        // Cell 1 (12-16) overlaps the 14:00 booking and is refused as taken.
        cell(today, 1);
        submit(today, R.id.confirm_textView, "时间已被占用，请重新选择");
        cell(today, 0);
        // Cell 0 starts at 08:00, so it is only bookable before 08:30 on the test clock; after
        // that, the past-time toast is expected.
        submit(today, R.id.confirm_textView, LocalTime.now().isBefore(LocalTime.of(8, 30)) ? "预约成功，请等待审核" : "时间已过期");

        day(R.id.tomorrow_textView);
        ReserveBoardroomActivity tomorrow = reserve(1);
        // Cell 2 reaches past the room's closing hour and is refused.
        cell(tomorrow, 2);
        submit(tomorrow, R.id.confirm_textView, "时间超时");

        // the second park's 路演厅 cannot be booked
        Spinner parks = rooms.findViewById(R.id.title_muddle_spinner);
        parks.setSelection(1);
        // The park switch reloads the list; it is ready when the first row is the closed room.
        TestServer.waitFor(() -> rows(list).startsWith("路演厅"));
        ReserveBoardroomActivity closed = reserve(1);
        // The confirm button is hidden, but performClick still runs its handler. The expected
        // toast embeds the dayData extra from the intent.
        assertEquals(View.GONE, closed.findViewById(R.id.confirm_textView).getVisibility());
        submit(closed, R.id.confirm_textView, "该会议室" + closed.getIntent().getStringExtra("dayData") + "号不能用，请预定其他时间");
    }
}
