/*
 * Drives the search screen and the full-list screen under Robolectric. Rows are read by building
 * them straight from the adapter, and taps are checked through the intent each tap starts. Every
 * list counts a refresh header as row 0, so counts are one above the number of items.
 */
package com.rentebex.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.home.MessageInfoActivity;
import com.rentebex.activity.home.NewsListActivity;
import com.rentebex.activity.home.ParkDetailActivity;
import com.rentebex.activity.home.SearchingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Search and the full lists of parks, activities, news, policies and notices. */
@RunWith(RobolectricTestRunner.class)
public class HomeListsTest {
    static {
        TestServer.init();
    }

    /** The list inside a pull-to-refresh view; its row 0 is the refresh header. */
    static ListView list(View pullToRefresh) {
        // The ListView sits as child 0 of child 1 of the pull-to-refresh view; this depends on
        // that library's layout.
        return (ListView) ((ViewGroup) ((ViewGroup) pullToRefresh).getChildAt(1)).getChildAt(0);
    }

    static String title(ListView list, int position) {
        // Asks the adapter for a fresh row view instead of reading laid-out children, so rows that
        // are off screen can be read as well.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title_textView)).getText().toString();
    }

    /** Taps a row and returns the screen it opens, checking that screen's class. */
    static Intent open(Activity from, ListView list, int position, Class<?> screen) {
        // Passes a null view and uses the position as the id. The started intent is read back from
        // the activity's shadow rather than actually launched.
        list.performItemClick(null, position, position);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void searchShowsEachTabsMatchesAndOpensThem() {
        SearchingActivity search = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        ListView list = list(search.findViewById(R.id.lv_search));
        ((EditText) search.findViewById(R.id.input_editText)).setText("孵化");
        // A count of 2 means the header plus one match.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("创业孵化园", title(list, 1));
        assertEquals("8000000000000000002", open(search, list, 1, ParkDetailActivity.class).getStringExtra("pid"));
        // A pull up after the single result, run for its side effects only; nothing is asserted.
        TestServer.pull(search.findViewById(R.id.lv_search), false);

        ((EditText) search.findViewById(R.id.input_editText)).setText("秋季");
        // Switching tabs re-runs the search with the current keyword.
        search.findViewById(R.id.rb_search_three).performClick();
        // The title is checked as well as the count, since the previous tab's list also had two
        // rows.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && title(list, 1).equals("秋季项目路演"));
        assertEquals("8400000000000000003", open(search, list, 1, EventDetailActivity.class).getStringExtra("activityId"));

        // Here the tab changes before the keyword is typed, the reverse of the step above.
        search.findViewById(R.id.rb_search_five).performClick();
        ((EditText) search.findViewById(R.id.input_editText)).setText("停电");
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2 && title(list, 1).equals("园区停电检修通知"));
        Intent notice = open(search, list, 1, MessageInfoActivity.class);
        assertEquals("8300000000000000005", notice.getStringExtra("id"));
        assertEquals("NOTICE_PAGE", notice.getStringExtra("fromPage"));

        // an emptied keyword clears the list and asks for nothing (an empty search would list every notice)
        search.findViewById(R.id.delete_imageView).performClick();
        search.findViewById(R.id.rb_search_four).performClick();
        // There is nothing to wait for, so the test just lets the looper run for 500 ms. Then only
        // the header row may be left.
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void fullListPagesRefreshesAndOpensRows() {
        // A type of 1 opens the activities list, whose rows open EventDetailActivity.
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        View pull = news.findViewById(R.id.listview);
        ListView list = list(pull);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("人工智能创业沙龙", title(list, 1));
        // page 2 is empty: the three rows stay once, and a pull down reloads them in place
        TestServer.pull(pull, false);
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestServer.pull(pull, true);
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(4, list.getAdapter().getCount());
        Intent event = open(news, list, 3, EventDetailActivity.class);
        assertEquals("8400000000000000003", event.getStringExtra("activityId"));
        assertEquals("秋季项目路演", event.getStringExtra("name"));

        news.findViewById(R.id.policy_linear).performClick();
        // Eleven rows are the header plus ten policies.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 11 && title(list, 1).equals("科技型中小企业研发补贴办法"));
        assertEquals("POLICY_PAGE", open(news, list, 1, MessageInfoActivity.class).getStringExtra("fromPage"));
    }
}
