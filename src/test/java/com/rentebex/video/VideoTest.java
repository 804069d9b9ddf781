/*
 * Opens the video screens under Robolectric with the extras VideoFragment sends, after a login
 * before each test. It checks a recorded video's player URL, description, comments and comment
 * posting; the paged full comment list; the full-screen player; and the live page. The description
 * is polled from the WebView's last loaded HTML, and comment rows through TestServer.rows.
 */
package com.rentebex.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.video.CommentListActivity;
import com.rentebex.activity.video.FullScreenAcyivity;
import com.rentebex.activity.video.VideoLivingActivity;
import com.rentebex.activity.video.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recorded video and its comments, the full comment list, full screen, and the live page, opened as VideoFragment opens them. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    static {
        TestServer.init();
    }

    @Before
    public void logIn() throws Exception {
        TestServer.login("13800000002", "123456");
    }

    /** The extras VideoFragment sends for a list item (seed.json's videos). */
    static Intent open(Class<?> screen, String id, String dataName, String name, String urlvideo) {
        Bundle b = new Bundle();
        b.putString("vid", id);
        b.putString("dataname", dataName);
        b.putString("name", name);
        b.putString("time", "2026/06/01 14:00:00");
        b.putString("teacher", "吴老师");
        b.putString("address", "创新科技园");
        b.putString("url", "upload/video.png");
        b.putString("urlvideo", urlvideo);
        b.putString("id", id);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    static Intent recorded(String id) {
        return open(VideoPlayActivity.class, id, "创业课堂", "如何写好商业计划书", "upload/video1.mp4");
    }

    static String description(android.app.Activity screen) {
        WebView web = (WebView) screen.findViewById(R.id.video_webview);
        // Gives "" until the WebView has loaded data, so waitFor can poll this without a null
        // check.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void watchRecordedVideoReadAndPostComments() {
        VideoPlayActivity screen = Robolectric.buildActivity(VideoPlayActivity.class, recorded("8900000000000000001")).setup().get();
        // The player URL is TestServer.BASE followed by the relative urlvideo extra.
        assertEquals(TestServer.BASE + "upload/video1.mp4", ((JCVideoPlayerStandard) screen.findViewById(R.id.videoplayer)).url);
        assertEquals("创业课堂", ((TextView) screen.findViewById(R.id.lable_textView)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.listview);
        TestServer.waitFor(() -> list.getAdapter().getCount() >= 2 && description(screen).contains("商业计划书的结构与要点"));
        assertTrue(TestServer.rows(list).contains("孙悦 2026-06-03 20:15:00 收获很大。"));
        // Checks that the title view is at least partly visible on screen.
        assertTrue(screen.findViewById(R.id.title_textView).getGlobalVisibleRect(new Rect()));

        EditText box = (EditText) screen.findViewById(R.id.comment_editText);
        box.setText("案例很实用");
        screen.findViewById(R.id.iv_post_comment).performClick();
        // An emptied comment box is the sign that the post has gone through.
        TestServer.waitFor(() -> box.getText().length() == 0);
        // the list reloads once the post is saved, so the new comment shows on this screen
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        // The newest comment comes first: a name, two non-blank tokens for the date and time, then
        // the text.
        assertTrue(TestServer.rows(list).split("\n")[0].matches("李建国 \\S+ \\S+ 案例很实用"));
    }

    @Test
    @Config(qualifiers = "h1400dp")
    public void moreOpensThePagedCommentList() throws Exception {
        String vid = "8900000000000000002";
        // Eleven comments are saved straight to the server before the screen opens, one more than
        // the ten rows of page 1.
        for (int i = 1; i <= 11; i++) {
            TestServer.post("front/app/saveComment.do", "vid=" + vid + "&uid=1004&content=c" + i);
        }
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, recorded(vid)).setup().get();
        play.findViewById(R.id.more_imageView).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        CommentListActivity screen = Robolectric.buildActivity(CommentListActivity.class, next).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.listView);
        // The same child path to the ListView as HomeListsTest.list.
        ListView list = (ListView) ((ViewGroup) pull.getChildAt(1)).getChildAt(0);
        // One is subtracted for the refresh header row.
        TestServer.waitFor(() -> list.getAdapter().getCount() - 1 == 10);
        TestServer.pull(pull, false);
        TestServer.waitFor(() -> list.getAdapter().getCount() - 1 == 11);
        // All eleven rows are the same poster followed by one of the posted texts c1 to c11.
        assertTrue(TestServer.rows(list).matches("(孙悦 [^\n]+ c\\d+\n?){11}"));
    }

    @Test
    public void fullScreenPlaysTheCurrentVideo() {
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, recorded("8900000000000000001")).setup().get();
        play.findViewById(R.id.ibtn_screen_control1).performClick();
        Intent next = shadowOf(play).getNextStartedActivity();
        // The intent the full-screen button started is replayed into a new activity.
        FullScreenAcyivity screen = Robolectric.buildActivity(FullScreenAcyivity.class, next).setup().get();
        assertEquals(TestServer.BASE + "upload/video1.mp4", ((JCVideoPlayerStandard) screen.findViewById(R.id.videoplayer)).url);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
    }

    @Test
    public void liveVideoPlaysTheStream() {
        VideoLivingActivity screen = Robolectric.buildActivity(VideoLivingActivity.class,
                open(VideoLivingActivity.class, "8900000000000000003", "创业课堂", "创业导师在线答疑", "live/video3.m3u8")).setup().get();
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) screen.findViewById(R.id.videoplayer);
        assertEquals(TestServer.BASE + "live/video3.m3u8", player.url);
        assertEquals("直播详情", ((TextView) screen.findViewById(R.id.title_muddle_text)).getText().toString());
        assertEquals("创业导师在线答疑", ((TextView) screen.findViewById(R.id.title_textView)).getText().toString());
        ListView list = (ListView) screen.findViewById(R.id.listview);
        // The test ends once the description has loaded and the list has an empty view; no comment
        // rows are checked.
        TestServer.waitFor(() -> description(screen).contains("每日在线答疑") && list.getEmptyView() != null);
    }
}
