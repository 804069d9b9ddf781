/*
 * Drives the main screen's service, video, me and consult tabs under several test accounts. For
 * each tap it checks which screen starts, which extras that screen gets, or which toast is shown
 * instead. Every test goes through tab, which logs in, starts the main activity and switches tab.
 * The test then waits with TestServer.waitFor for server-loaded content before it taps anything.
 * tap and opens read Robolectric's queue of started activities, so each tap has to be checked
 * before the next one. Switching accounts always goes through tab again, and the test keeps
 * working on the activity that call returns.
 */
package com.rentebex.main;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.WebQuestionViewActivity;
import com.rentebex.activity.home.QRCodeActivity;
import com.rentebex.activity.me.AddProjectActivity;
import com.rentebex.activity.me.BecomeTutorOrInvestorActivity;
import com.rentebex.activity.me.CategoryOrderActivity;
import com.rentebex.activity.me.CircularNewsListActivity;
import com.rentebex.activity.me.EnterpriseListActivity;
import com.rentebex.activity.me.MyBusinessActivity;
import com.rentebex.activity.me.MyEmployeeActivity;
import com.rentebex.activity.me.MyEventActivity;
import com.rentebex.activity.me.MyLawListActivity;
import com.rentebex.activity.me.MyProjectActivity;
import com.rentebex.activity.me.MyRentActivity;
import com.rentebex.activity.me.SettingActivity;
import com.rentebex.activity.me.WaitToBeDoneActivity;
import com.rentebex.activity.service.BoardroomListActivity;
import com.rentebex.activity.service.CompanyListActivity;
import com.rentebex.activity.service.DecorateApplayActivity;
import com.rentebex.activity.service.OpenLabActivity;
import com.rentebex.activity.service.PropertyApplyActivity;
import com.rentebex.activity.service.RoadShowActivity;
import com.rentebex.activity.service.SecondLevelActivity;
import com.rentebex.activity.service.SecondLevelActivity3;
import com.rentebex.activity.service.TutorListActivity;
import com.rentebex.activity.video.VideoLivingActivity;
import com.rentebex.activity.video.VideoPlayActivity;
import com.rentebex.activity.MainActivity;
import com.rentebex.bean.me.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.rentebex.main.MainScreens.cached;
import static com.rentebex.main.MainScreens.list;
import static com.rentebex.main.MainScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The service catalog, the videos, the "me" tab and the consult room, each from its tab. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    static {
        // Runs once when the class loads, before any test, so every test's logins and posts go to
        // the same server setup.
        TestServer.init();
    }

    /**
     * Logs in before starting the activity so the tab opens under that account. It then clicks the
     * tab's button and idles the main looper, so work posted by the click has run before the
     * caller looks at views. Content fetched from the server can still arrive later, which is why
     * callers wait on it before tapping.
     */
    private static MainActivity tab(String phone, int tab) throws Exception {
        TestServer.login(phone, "123456");
        MainActivity main = start(null);
        main.findViewById(tab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps cell position of an AdapterView and returns the screen it opened (null if none). */
    private static Intent tap(MainActivity main, android.widget.AdapterView<?> view, int position) {
        // performItemClick reaches the item listener with a null view and the position doubling as
        // the id, so listeners here can depend only on position and id. getNextStartedActivity
        // removes the intent it returns from the queue, so the next tap sees only its own screen;
        // null means this tap started nothing.
        view.performItemClick(null, position, position);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void opens(Intent next, Class<?> screen) {
        // Matches by component class name, so it needs a non-null intent; a tap that opened
        // nothing is checked with assertNull instead, as the refused cases below do.
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void serviceCatalogGridsOpenTheirScreensWithTheRoleChecks() throws Exception {
        MainActivity main = tab("13800000002", R.id.rb_service_tab);
        GridView hatch = (GridView) main.findViewById(R.id.hatch_gridview);
        GridView financing = (GridView) main.findViewById(R.id.financing_gridview);
        GridView property = (GridView) main.findViewById(R.id.property_gridview);
        // The grids fill from the server after the tab opens. Waiting for 9 hatch cells and 6
        // property cells makes every position tapped below exist; the financing grid has no wait
        // of its own.
        TestServer.waitFor(() -> hatch.getAdapter().getCount() == 9 && property.getAdapter().getCount() == 6);
        // Cell 0 of the hatch grid opens the second-level list and passes the flow id it was
        // loaded with as the flowId extra.
        Intent flow = tap(main, hatch, 0);
        opens(flow, SecondLevelActivity.class);
        assertEquals("7100000000000000001", flow.getStringExtra("flowId"));
        opens(tap(main, hatch, 7), OpenLabActivity.class);
        opens(tap(main, hatch, 8), WebQuestionViewActivity.class);
        opens(tap(main, financing, 0), AddProjectActivity.class);
        // For this account, financing cell 1 starts no screen and only raises a toast; the next
        // account gets the tutor list from the same cell.
        assertNull(tap(main, financing, 1));
        assertEquals("您无此权限", ShadowToast.getTextOfLatestToast());
        opens(tap(main, financing, 3), RoadShowActivity.class);
        opens(tap(main, property, 0), BoardroomListActivity.class);
        // Property cell 1 opens the apply form with the int extras type 2 and income 1.
        // getIntExtra falls back to 0, so either assert fails if its extra is missing.
        Intent borrow = tap(main, property, 1);
        opens(borrow, PropertyApplyActivity.class);
        assertEquals(2, borrow.getIntExtra("type", 0));
        assertEquals(1, borrow.getIntExtra("income", 0));
        opens(tap(main, property, 2), DecorateApplayActivity.class);
        opens(tap(main, property, 5), SecondLevelActivity3.class);

        // The ...01 account is refused property cell 0 but allowed financing cell 1, the reverse
        // of the first account's results on those two cells.
        main = tab("13800000001", R.id.rb_service_tab);
        GridView property1 = (GridView) main.findViewById(R.id.property_gridview);
        TestServer.waitFor(() -> property1.getAdapter().getCount() == 6);
        assertNull(tap(main, property1, 0));
        assertEquals("您无此权限", ShadowToast.getTextOfLatestToast());
        opens(tap(main, (GridView) main.findViewById(R.id.financing_gridview), 1), TutorListActivity.class);
        // The ...04 account gets the company list from financing cell 0, where the first account
        // got the project form. The ...07 account gets the tutor list from cell 1. Both taps come
        // straight after tab, with no wait.
        main = tab("13800000004", R.id.rb_service_tab);
        opens(tap(main, (GridView) main.findViewById(R.id.financing_gridview), 0), CompanyListActivity.class);
        main = tab("13800000007", R.id.rb_service_tab);
        opens(tap(main, (GridView) main.findViewById(R.id.financing_gridview), 1), TutorListActivity.class);
    }

    @Test
    public void videosListLiveAndRecordedAndOpenThemInTheirWindow() throws Exception {
        MainActivity main = tab("13800000002", R.id.rb_video_tab);
        ListView list = list(main.findViewById(R.id.listview));
        // rows is checked with contains and startsWith, so its text follows row order. The wait
        // ends once a later title has loaded, and only then is the first row's title checked.
        TestServer.waitFor(() -> TestServer.rows(list).contains("年度政策发布会"));
        assertTrue(TestServer.rows(list).startsWith("创业导师在线答疑"));
        // Row 1 opens the live window. Row 2 opens nothing and shows a toast instead, so the queue
        // is empty.
        opens(tap(main, list, 1), VideoLivingActivity.class);
        assertNull(tap(main, list, 2));
        assertEquals("直播未开始", ShadowToast.getTextOfLatestToast());
        // Switching to recorded reloads the same ListView, so the wait reuses list while its rows
        // change under it. Position 1 then opens the player with the video id in the vid extra.
        main.findViewById(R.id.recorded_linear).performClick();
        TestServer.waitFor(() -> TestServer.rows(list).startsWith("如何写好商业计划书"));
        Intent play = tap(main, list, 1);
        opens(play, VideoPlayActivity.class);
        assertEquals("8900000000000000001", play.getStringExtra("vid"));

        // role 1 starts on the recorded videos and may not open the live ones
        main = tab("13800000001", R.id.rb_video_tab);
        ListView list1 = list(main.findViewById(R.id.listview));
        TestServer.waitFor(() -> TestServer.rows(list1).startsWith("如何写好商业计划书"));
        main.findViewById(R.id.live_linear).performClick();
        // The toast is read right after the click with no wait, so the click handler itself must
        // show it.
        assertEquals("无此权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void meTabShowsTheUsersCardAndCountsAndOpensEachOfTheirScreens() throws Exception {
        // Seeds the cached flag before the tab starts, so the me screen is built with it set. The
        // end of the test checks that one of the entry clicks overwrote it.
        TestServer.cache("isShowDot", "true");
        MainActivity main = tab("13800000002", R.id.rb_me_tab);
        TextView name = (TextView) main.findViewById(R.id.me_name_tv);
        // The user card is filled from a server reply; an empty name means it has not arrived yet.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("李建国", name.getText().toString());
        assertEquals("13800000002", ((TextView) main.findViewById(R.id.me_phone_tv)).getText().toString());
        // The order entry's label must be followed by two spaces and a run of digits, which shows
        // the count has loaded and been appended.
        assertTrue(((TextView) main.findViewById(R.id.me_order)).getText().toString().matches("我的订单  \\d+"));
        // Index 2 of getCompoundDrawables is the right-hand drawable (order is left, top, right,
        // bottom). It must be present while the flag seeded above is set.
        assertNotNull(((TextView) main.findViewById(R.id.me_question)).getCompoundDrawables()[2]);

        // entries and screens are parallel arrays: entry i must start screens[i]. Adding or
        // removing an entry needs the matching change at the same index in both arrays.
        int[] entries = {R.id.me_setting, R.id.me_order, R.id.me_todo, R.id.me_employee, R.id.me_company, R.id.me_project,
                R.id.me_rent, R.id.me_business, R.id.me_law, R.id.me_activity, R.id.me_message, R.id.me_question,
                R.id.me_tutor, R.id.me_qrcode};
        Class<?>[] screens = {SettingActivity.class, CategoryOrderActivity.class, WaitToBeDoneActivity.class,
                MyEmployeeActivity.class, EnterpriseListActivity.class, MyProjectActivity.class, MyRentActivity.class,
                MyBusinessActivity.class, MyLawListActivity.class, MyEventActivity.class, CircularNewsListActivity.class,
                WebViewActivity.class, BecomeTutorOrInvestorActivity.class, QRCodeActivity.class};
        // Each click must start exactly one screen. A click that starts none makes
        // getNextStartedActivity return null and opens fails. An extra started screen stays in the
        // queue and would be taken as the next entry's screen.
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            opens(shadowOf(main).getNextStartedActivity(), screens[i]);
        }
        // Walking all the entries overwrote the flag seeded at the start of the test.
        assertEquals("", cached("isShowDot"));

        // The ...01 account is refused the QR code entry: it gets the toast and the
        // started-activity queue stays empty.
        main = tab("13800000001", R.id.rb_me_tab);
        main.findViewById(R.id.me_qrcode).performClick();
        assertEquals("您无此权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void consultRoomAsksAndTheStaffAnswers() throws Exception {
        MainActivity main = tab("13800000002", R.id.rb_consult_tab);
        ListView list = (ListView) main.findViewById(R.id.consult_lv);
        // Waiting for an existing consultation makes sure the list has loaded before sending. The
        // later wait for the new text can then pass only after the send's refresh.
        TestServer.waitFor(() -> TestServer.rows(list).contains("工商变更咨询"));
        // Sending with both fields empty is refused with a toast. The wait lets that toast come
        // from posted work rather than from the click itself.
        main.findViewById(R.id.consult_send_btn).performClick();
        TestServer.waitFor(() -> "咨询内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) main.findViewById(R.id.consult_topic_et)).setText("社保咨询");
        ((EditText) main.findViewById(R.id.consult_content_et)).setText("新员工社保怎么办理？");
        // With topic and content filled, sending adds the content as a row and shows the success
        // toast.
        main.findViewById(R.id.consult_send_btn).performClick();
        TestServer.waitFor(() -> TestServer.rows(list).contains("新员工社保怎么办理？"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // the staff member it went to answers it; the asker then has an answered consultation (the red dot's query)
        main = tab("13800000003", R.id.rb_consult_tab);
        ListView staff = (ListView) main.findViewById(R.id.consult_lv);
        TestServer.waitFor(() -> TestServer.rows(staff).contains("新员工社保怎么办理？"));
        // The newest consultation is taken to be the last row. Clicking it, with id 0, picks it as
        // the one the next send replies to.
        staff.performItemClick(null, staff.getAdapter().getCount() - 1, 0);
        ((EditText) main.findViewById(R.id.consult_content_et)).setText("请携带身份证到服务大厅办理。");
        main.findViewById(R.id.consult_send_btn).performClick();
        TestServer.waitFor(() -> TestServer.rows(staff).contains("请携带身份证到服务大厅办理。"));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        // Queries the server directly rather than through a screen. Because [^}]* cannot cross a
        // closing brace, the regex needs a single JSON object holding the reply text, then
        // promoterId 1002, then status 1, in that order. 1002 is also the id queried.
        assertTrue(TestServer.post("front/app/queryNewZiXun.do", "id=1002")
                .matches(".*\\{[^}]*请携带身份证到服务大厅办理。[^}]*\"promoterId\":\"1002\"[^}]*\"status\":1.*"));
    }
}
