/*
 * Checks the "me" list screens against TestServer data: companies, projects, business and legal
 * orders, and my activities. openFirstRow builds a list screen, waits for its rows, checks one
 * expected row and taps position 1, returning the screen and the Intent it recorded so each test
 * can check the extras and build the next screen. Logins come before each screen is built, because
 * the lists and the add-project button depend on the logged-in user. Orders are created first with
 * direct posts so their lists have rows, and the questionnaire test caches a link before the web
 * screen starts.
 */
package com.rentebex.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.me.AddProjectActivity;
import com.rentebex.activity.me.CompanyInfoActivity;
import com.rentebex.activity.me.EnterpriseListActivity;
import com.rentebex.activity.me.MyBusinessActivity;
import com.rentebex.activity.me.MyEventActivity;
import com.rentebex.activity.me.MyLawListActivity;
import com.rentebex.activity.me.MyProjectActivity;
import com.rentebex.activity.me.ProjectDetailActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PreviewPictureActivity;
import com.rentebex.bean.me.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "me" lists of companies, projects, orders and activities, and the questionnaire. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    static {
        TestServer.init();
    }

    /** Starts a list screen, waits for its rows and taps the first; returns the rows and the screen it opened. */
    private static Object[] openFirstRow(Class<? extends Activity> screen, int listId, String expected) {
        // No Intent is passed, so the screen starts with default extras.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ListView list = TestServer.find(activity.findViewById(listId), ListView.class);
        TestServer.waitFor(() -> list.getCount() > 1);
        assertTrue(TestServer.rows(list), TestServer.rows(list).contains(expected));
        list.performItemClick(null, 1, 1);
        // Element 0 is the activity and element 1 the Intent, null if the tap started nothing;
        // callers cast each element.
        return new Object[] {activity, shadowOf(activity).getNextStartedActivity()};
    }

    @Test
    public void companiesOpenTheirInfoAndPicture() throws Exception {
        TestServer.login("13800000002", "123456");
        Intent info = (Intent) openFirstRow(EnterpriseListActivity.class, R.id.lv_company_list, "星辰科技有限公司 入驻中 开始 2025/01/01 结束 2030/12/31")[1];
        assertEquals(CompanyInfoActivity.class.getName(), info.getComponent().getClassName());
        Activity company = Robolectric.buildActivity(CompanyInfoActivity.class, info).setup().get();
        TextView name = company.findViewById(R.id.tv_companyinfo_name);
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("星辰科技有限公司", name.getText().toString());
        // Address, room, head count and start date are joined with spaces and compared as one
        // string.
        assertEquals("创新科技园 A座A502 35 2025/01/01", ((TextView) company.findViewById(R.id.tv_companyinfo_address)).getText() + " "
                + ((TextView) company.findViewById(R.id.tv_companyinfo_roomid)).getText() + " "
                + ((TextView) company.findViewById(R.id.tv_companyinfo_peoplenum)).getText() + " "
                + ((TextView) company.findViewById(R.id.tv_companyinfo_incometime)).getText());
        company.findViewById(R.id.iv_company_info).performClick();
        Intent picture = shadowOf(company).getNextStartedActivity();
        assertEquals(PreviewPictureActivity.class.getName(), picture.getComponent().getClassName());
        // The picture path is handed over as "url", with tag 0.
        assertEquals("upload/com2.png", picture.getStringExtra("url"));
        assertEquals(0, picture.getIntExtra("tag", 1));
    }

    @Test
    public void projectsOpenTheirDetailAndAddingIsForProjectOwners() throws Exception {
        TestServer.login("13800000002", "123456");
        Object[] opened = openFirstRow(MyProjectActivity.class, R.id.listview, "星辰工业物联网平台");
        Intent detail = (Intent) opened[1];
        assertEquals(ProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The project id travels as a string extra "pid".
        assertEquals("8800000000000000002", detail.getStringExtra("pid"));
        Activity projects = (Activity) opened[0];
        projects.findViewById(R.id.add_project_textView).performClick();
        assertEquals(AddProjectActivity.class.getName(), shadowOf(projects).getNextStartedActivity().getComponent().getClassName());

        // The add button is hidden when the screen is opened with the addProgress extra, and also
        // for the other user logged in next.
        assertEquals(View.GONE, Robolectric.buildActivity(MyProjectActivity.class, new Intent().putExtra("addProgress", 1))
                .setup().get().findViewById(R.id.add_project_textView).getVisibility());
        TestServer.login("13800000004", "123456");
        assertEquals(View.GONE, Robolectric.buildActivity(MyProjectActivity.class).setup().get()
                .findViewById(R.id.add_project_textView).getVisibility());
    }

    @Test
    public void businessAndLegalOrdersOpenTheirDetail() throws Exception {
        TestServer.login("13800000004", "123456");
        // Starting these two processes for user 1004 creates the orders whose topics appear in the
        // business and legal lists.
        TestServer.post("front/app/processStart.do", "id=7200000000000000001&preUserId=1004&topic=" + "青禾分公司注册");
        TestServer.post("front/app/processStart.do", "id=7200000000000000010&preUserId=1004&topic=" + "合作协议审查");
        Intent business = (Intent) openFirstRow(MyBusinessActivity.class, R.id.lv_company_list, "工商服务-青禾分公司注册")[1];
        assertEquals(HatchServiceActivity.class.getName(), business.getComponent().getClassName());
        // The business order opens the service screen with "工商" as its name.
        assertEquals("工商", business.getStringExtra("name"));
        Intent law = (Intent) openFirstRow(MyLawListActivity.class, R.id.lv_company_list, "法律-合作协议审查")[1];
        assertEquals(HatchServiceActivity.class.getName(), law.getComponent().getClassName());
        // Legal orders pass their id as a string extra.
        assertTrue(law.getStringExtra("id").length() > 0);
    }

    @Test
    public void myActivitiesOpenTheActivity() throws Exception {
        TestServer.login("13800000002", "123456");
        Intent event = (Intent) openFirstRow(MyEventActivity.class, R.id.listView, "秋季项目路演")[1];
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("8400000000000000003", event.getStringExtra("activityId"));
    }

    @Test
    public void questionnaireShowsTheCachedLink() throws Exception {
        // The link must be cached before the screen is built; the web view is checked for loading
        // exactly that link.
        TestServer.cache("QuestionLink", TestServer.BASE + "front/app/questionnaire.html");
        Activity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        assertEquals(TestServer.BASE + "front/app/questionnaire.html",
                shadowOf((WebView) web.findViewById(R.id.wv_view)).getLastLoadedUrl());
    }
}
