/*
 * Tests the main screen's Home tab under Robolectric, using MainScreens to start the screen and
 * read its list and cache. Logged out, each list tab is loaded and its rows opened, and the policy
 * tab pages from ten rows to eleven. Logged in, the dashboard fills from the first park, and the
 * door QR dialog is shown or refused depending on the account and its token.
 */
package com.rentebex.main;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.MainActivity;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.home.MessageInfoActivity;
import com.rentebex.activity.home.ParkDetailActivity;
import com.rentebex.activity.service.SecondLevelActivity;
import com.rentebex.bean.User;
import com.rentebex.fragment.ServiceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rentebex.main.MainScreens.cached;
import static com.rentebex.main.MainScreens.list;
import static com.rentebex.main.MainScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-out Home lists, the logged-in dashboard, the door QR code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest {
    static {
        TestServer.init();
    }

    /**
     * The same check as HomeListsTest.open, written here for MainActivity.
     */
    private static Intent open(MainActivity main, ListView list, int position, Class<?> screen) {
        list.performItemClick(null, position, position);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void loggedOutHomeListsEachTabAndOpensItsRows() {
        MainActivity main = start(null);
        ListView list = list(main.findViewById(R.id.listview));
        // TestServer.rows gives the list's text with one line per row; it is split on newlines
        // below.
        TestServer.waitFor(() -> TestServer.rows(list).contains("创业孵化园"));
        assertTrue(TestServer.rows(list).startsWith("创新科技园"));
        assertEquals("8000000000000000002", open(main, list, 2, ParkDetailActivity.class).getStringExtra("pid"));
        // pulling up asks for the next page, which is empty here: the rows stay as they were
        String parks = TestServer.rows(list);
        TestServer.pull(main.findViewById(R.id.listview), false);
        // A fixed wait, because an unchanged list gives no condition to wait for.
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(parks, TestServer.rows(list));

        main.findViewById(R.id.event_linear).performClick();
        TestServer.waitFor(() -> TestServer.rows(list).contains("秋季项目路演"));
        // Only the prefix of the activity id is checked, not the whole id.
        assertTrue(open(main, list, 1, EventDetailActivity.class).getStringExtra("activityId").startsWith("84"));

        // Three parallel arrays indexed together: the tab, a row title that shows the tab has
        // loaded, and the expected fromPage extra.
        int[] tabs = {R.id.news_linear, R.id.policy_linear, R.id.notice_linear};
        String[] rows = {"创业沙龙圆满举办", "科技型中小企业研发补贴办法", "园区停电检修通知"};
        String[] pages = {"NEWS_PAGE", "POLICY_PAGE", "NOTICE_PAGE"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied to a local so the lambda below captures a single value for this pass.
            String row = rows[i];
            TestServer.waitFor(() -> TestServer.rows(list).contains(row));
            assertEquals(pages[i], open(main, list, 1, MessageInfoActivity.class).getStringExtra("fromPage"));
        }
        // eleven policies: a pull-up adds page 2's one row after page 1's ten
        main.findViewById(R.id.policy_linear).performClick();
        TestServer.waitFor(() -> TestServer.rows(list).split("\n").length == 10);
        // Scrolls to the last row and waits until it is visible, so the pull up begins at the end
        // of the list.
        list.setSelection(list.getCount() - 1);
        TestServer.waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
        TestServer.pull(main.findViewById(R.id.listview), false);
        TestServer.waitFor(() -> TestServer.rows(list).split("\n").length == 11);
        // The first policy still comes first, so page 2 was appended after page 1 instead of
        // replacing it.
        assertTrue(TestServer.rows(list).startsWith("科技型中小企业研发补贴办法"));
    }

    @Test
    public void loggedInDashboardShowsTheFirstParkRowsAndServiceGrid() throws Exception {
        TestServer.login("13800000002", "123456");
        MainActivity main = start(null);
        GridView grid = (GridView) main.findViewById(R.id.gridview);
        // The service grid fills last, once the dashboard reply has been handled.
        TestServer.waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("创新科技园", ((android.widget.TextView) main.findViewById(R.id.park_name_textView)).getText().toString());
        assertEquals("0571-88880001", ((android.widget.TextView) main.findViewById(R.id.telephone_textView)).getText().toString());
        assertTrue(((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        assertTrue(((RecyclerView) main.findViewById(R.id.notice_recyclerView)).getAdapter().getItemCount() > 0);
        assertEquals(8, grid.getAdapter().getCount());
        // The last of the eight grid entries is the catch-all entry checked by name.
        assertEquals("全部", ((com.rentebex.bean.Function) grid.getAdapter().getItem(7)).getName());
        assertTrue(((String) cached("QuestionLink")).endsWith("questionnaire.html"));
        assertEquals("true", cached("isShowDot"));

        grid.performItemClick(null, 0, 0);
        Intent flow = shadowOf(main).getNextStartedActivity();
        assertEquals(SecondLevelActivity.class.getName(), flow.getComponent().getClassName());
        assertEquals("7100000000000000001", flow.getStringExtra("flowId"));
        // The last entry switches the main screen to ServiceFragment instead of starting an
        // activity. Idling the main looper lets the fragment transaction run before the check.
        grid.performItemClick(null, 7, 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ServiceFragment);
    }

    @Test
    public void doorQrCodeIsDrawnFromTheServersCodeAndRefusedToRole1OrWithoutToken() throws Exception {
        TestServer.login("13800000001", "123456");
        // This account is refused at once with a toast, and no dialog appears.
        start(null).findViewById(R.id.open_door_textView).performClick();
        assertEquals("您无此权限", ShadowToast.getTextOfLatestToast());

        // The returned user is kept so that a copy with a blank token can be built later.
        User user = TestServer.login("13800000002", "123456");
        MainActivity main = start(null);
        main.findViewById(R.id.open_door_textView).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.qc_main_iv) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog qr = ShadowDialog.getLatestDialog();
        String code = TestServer.qr(qr.findViewById(R.id.qc_main_iv));
        assertTrue(code, code.startsWith("RX1002-"));
        // Tapping the QR picture dismisses the dialog.
        qr.findViewById(R.id.qc_main_iv).performClick();
        assertTrue(!qr.isShowing());

        // Copies the cached user through a Gson tree, blanks its token and stores the copy back
        // under USER. The next start(null) then runs with a blank token and shows the
        // login-expired toast.
        com.google.gson.JsonObject expired = new com.google.gson.Gson().toJsonTree(user).getAsJsonObject();
        expired.addProperty("token", "");
        TestServer.cache("USER", new com.google.gson.Gson().fromJson(expired, User.class));
        start(null).findViewById(R.id.open_door_textView).performClick();
        assertEquals("登录失效，请退出重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
