/*
 * Covers the notice detail screen, including its share intent, and the door-code screen.
 * Robolectric's native graphics mode draws real pixels into bitmaps, which the door-code test
 * reads back through TestServer.qr.
 */
package com.rentebex.home;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.home.MessageInfoActivity;
import com.rentebex.activity.home.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading and sharing a notice; the door code screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageAndCodeTest {
    static {
        TestServer.init();
    }

    @Test
    public void noticeIsShownAndShared() {
        MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, new Intent().putExtra("id",
                "8300000000000000005").putExtra("name", "园区停电检修通知").putExtra("fromPage", "NOTICE_PAGE")).setup().get();
        TextView title = info.findViewById(R.id.tv_home_message_name);
        // The detail loads asynchronously; a non-empty title shows that it has arrived.
        TestServer.waitFor(() -> title.getText().length() > 0);
        assertEquals("园区停电检修通知", title.getText().toString());
        assertEquals("2026-12-01 08:00:00", ((TextView) info.findViewById(R.id.tv_time_newsinfo)).getText().toString());
        assertEquals("通知", ((TextView) info.findViewById(R.id.title_muddle_text)).getText().toString());
        info.findViewById(R.id.right_text).performClick();
        // Sharing starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the notice body, a newline, then a share link built from
        // TestServer.BASE with the notice id and flag=3.
        assertEquals("本周六A座停电检修。\n" + TestServer.BASE + "front/app/shareDetail.do?id=8300000000000000005&flag=3",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void doorCodeIsFetchedForTheLoggedInUser() throws Exception {
        TestServer.login("13800000004", "123456");
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ImageView picture = activity.findViewById(R.id.qc_main_iv);
        TestServer.waitFor(() -> picture.getDrawable() != null);
        String code = TestServer.qr(picture);
        // The decoded code begins with RX followed by the logged-in account's id. The code itself
        // is the assertion message, so a failure shows what was read.
        assertTrue(code, code.startsWith("RX1004-"));

        // closed before the reply comes: the reply starts no picture load for the closed screen
        Robolectric.buildActivity(QRCodeActivity.class).setup().pause().stop().destroy();
        // No assertion follows: the test passes if the late reply is handled during these 500 ms
        // without an exception.
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
    }
}
