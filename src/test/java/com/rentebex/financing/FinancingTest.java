/*
 * Covers the financing forms, the project, tutor and institution lists with their detail screens,
 * the enterprise registration web form and the shared files list. Each screen is built directly by
 * start() with the intent extras its opener would send, so no navigation runs first. Forms are
 * filled row by row through type() and submitted through submit(), which waits for the expected
 * toast. They are then checked against what the test server stored, read back with post() and
 * order() and matched as JSON text. Lists are read through list(), which waits until the first
 * page has arrived.
 */
package com.rentebex.financing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.WebQuestionViewActivity;
import com.rentebex.activity.me.AddProjectActivity;
import com.rentebex.activity.me.BecomeInvestorActivity;
import com.rentebex.activity.me.BecomeTutorOrInvestorActivity;
import com.rentebex.activity.me.ProjectDetailActivity;
import com.rentebex.activity.service.CommonFileActivity;
import com.rentebex.activity.service.CompanyListActivity;
import com.rentebex.activity.service.InvestCompanyActivity;
import com.rentebex.activity.service.InvestDetailActivity;
import com.rentebex.activity.service.RoadShowActivity;
import com.rentebex.activity.service.TutorDetailActivity;
import com.rentebex.activity.service.TutorListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;

import static com.rentebex.TestServer.pickFiles;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The financing screens and the shared files, each started with the intent its opener sends (ServiceFragment's grids, the lists). */
@RunWith(RobolectricTestRunner.class)
public class FinancingTest {
    static {
        // Runs once when the class loads, before any test.
        TestServer.init();
    }

    static <T extends Activity> T start(Class<T> screen, Bundle extras) {
        // The intent targets the screen with the application context and carries the given extras;
        // an empty Bundle is passed for screens that need none.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras)).setup().get();
    }

    /**
     * Each form row is a compound view holding its own right_editText, so the row id is looked up
     * first to reach the right field among rows sharing that inner id.
     */
    static void type(Activity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(R.id.right_editText)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Forms report their fields one at a time, so each submit waits for exactly the message of the
     * next failing field; if that text is already the latest toast the wait passes at once.
     */
    static void submit(Activity screen, int button, String toast) {
        screen.findViewById(button).performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String post(String path, String form) {
        try {
            // Wrapping the IOException lets the call sit inside waitFor conditions and helpers
            // without a throws clause.
            return TestServer.post(path, form);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static ListView list(Activity screen, int id) {
        // The pull-to-refresh container holds the list as child 0 of its child 1, the same path as
        // HomeListsTest.list.
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) screen.findViewById(id)).getChildAt(1)).getChildAt(0);
        // Row 0 is the refresh header, so a count above 2 means at least two data rows have
        // arrived.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    /** The order of user that has the given topic, as the server keeps it (with its road-show record). */
    static String order(String user, String topic) {
        // Takes the first order of the user whose topic matches exactly; if several match, the
        // earliest in orderList wins.
        for (JsonElement o : JsonParser.parseString(post("front/app/myOrder.do", "id=" + user)).getAsJsonObject().getAsJsonArray("orderList")) {
            if (topic.equals(o.getAsJsonObject().get("topic").getAsString())) {
                // The order's JSON text and the detail response are joined into one string, so a
                // contains check can match a field from either.
                return o + post("front/appFw/myTodoDetail.do", "orderId=" + o.getAsJsonObject().get("id").getAsString() + "&id=" + user);
            }
        }
        // An empty string makes the callers' contains checks fail instead of throwing when no
        // order matches.
        return "";
    }

    @Test
    public void roadShowWithPlanIsStored() throws Exception {
        TestServer.login("13800000002", "123456");
        RoadShowActivity form = start(RoadShowActivity.class, new Bundle());
        type(form, R.id.person, "李建国");
        type(form, R.id.company, "星辰路演");
        type(form, R.id.contact, "13800000002");
        ((EditText) form.findViewById(R.id.et_intro)).setText("工业物联网平台路演");
        // Picking one file is accepted and its name is shown in the file row.
        pickFiles(form, R.id.choose_files, "plan.docx");
        assertEquals("plan.docx", ((TextView) form.findViewById(R.id.choose_files).findViewById(R.id.file_textView)).getText().toString());
        submit(form, R.id.tv_confirm, "申请成功");
        assertTrue(form.isFinishing());
        // The order's topic is the text typed into the company row, which is how it is found here.
        String stored = order("1002", "星辰路演");
        assertTrue(stored, stored.contains("\"content\":\"工业物联网平台路演\"") && stored.contains("\"serviceType\":18"));
        assertTrue(stored, stored.contains("\"businessPlanName\":\"plan.docx\"") && stored.contains("\"contact\":\"13800000002\""));
    }

    @Test
    public void roadShowChecksEachFieldAndOneFile() throws Exception {
        TestServer.login("13800000001", "123456");
        RoadShowActivity form = start(RoadShowActivity.class, new Bundle());
        submit(form, R.id.tv_confirm, "请填写申请人");
        type(form, R.id.person, "王小明");
        submit(form, R.id.tv_confirm, "请填写申请企业");
        type(form, R.id.company, "小明工作室");
        submit(form, R.id.tv_confirm, "请填写联系方式");
        // Thirteen characters are typed; the field keeps only the first eleven, as the next
        // assertion shows.
        type(form, R.id.contact, "1380000000199");
        assertEquals("13800000001", ((EditText) form.findViewById(R.id.contact).findViewById(R.id.right_editText)).getText().toString());
        submit(form, R.id.tv_confirm, "请填写路演介绍");
        pickFiles(form, R.id.choose_files, "a.txt", "b.txt");
        // Two files at once are refused with a toast and none is attached; the form still submits
        // later without any file.
        assertEquals("一次仅能选择一个文件", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_intro)).setText("无附件");
        submit(form, R.id.tv_confirm, "申请成功");
        assertTrue(order("1001", "小明工作室").contains("\"content\":\"无附件\""));
    }

    @Test
    public void projectLibraryOpensTheProjectDetail() throws Exception {
        TestServer.login("13800000004", "123456");
        CompanyListActivity library = start(CompanyListActivity.class, new Bundle());
        ListView list = list(library, R.id.lv_company);
        // Rows are joined with a newline, one line per data row in list order.
        assertEquals("青禾短视频工厂 文化创意 杭州 800 200\n星辰工业物联网平台 智能制造 杭州 5000 1500", TestServer.rows(list));
        // Position 2 is the second data row, since position 0 is the header.
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(library).getNextStartedActivity();
        assertEquals("8800000000000000002", open.getStringExtra("pid"));

        ProjectDetailActivity detail = Robolectric.buildActivity(ProjectDetailActivity.class, open).setup().get();
        TestServer.waitFor(() -> text(detail, R.id.tv_companyinfo_name).length() > 0);
        // The detail fields are joined with single spaces to compare them in one assertion.
        assertEquals("星辰工业物联网平台 智能制造 1500 A轮 杭州 5000万元 12% 已接入两百家工厂 设备联网与数据分析平台。",
                String.join(" ", text(detail, R.id.tv_companyinfo_name), text(detail, R.id.tv_companyinfo_type),
                        text(detail, R.id.tv_companyinfo_state), text(detail, R.id.tv_companyinfo_times), text(detail, R.id.tv_companyinfo_city),
                        text(detail, R.id.tv_companyinfo_status), text(detail, R.id.tv_companyinfo_slogan),
                        text(detail, R.id.tv_companyinfo_highlights), text(detail, R.id.tv_companyinfo_synopsis)));
        // The become-investor button stays hidden on this detail screen for this account.
        assertEquals(View.GONE, detail.findViewById(R.id.become_investor_textView).getVisibility());
        // Opening the detail makes the server count a view; it is polled because that count may
        // land after the screen fills.
        TestServer.waitFor(() -> post("front/app/myProjectDetail.do", "pId=8800000000000000002").contains("\"view\":1"));
    }

    @Test
    public void projectIsAddedWithCoverAndPlan() throws Exception {
        TestServer.login("13800000002", "123456");
        AddProjectActivity form = start(AddProjectActivity.class, new Bundle());
        type(form, R.id.name, "星辰边缘网关");
        type(form, R.id.type, "智能制造");
        type(form, R.id.turn, "Pre-A轮");
        ((EditText) form.findViewById(R.id.financeaim_editText)).setText("600");
        ((EditText) form.findViewById(R.id.percent_editText)).setText("8");
        ((EditText) form.findViewById(R.id.et_advantage)).setText("自研协议栈");
        ((EditText) form.findViewById(R.id.et_summary)).setText("工厂设备的边缘网关");
        // The cover image is checked before the location and remark, which are still empty here.
        submit(form, R.id.confirm_textView, "图片不能为空");
        pickFiles(form, R.id.choose_files, "a.pdf", "b.pdf");
        assertEquals("一次仅能选择一个文件", ShadowToast.getTextOfLatestToast());
        // choosePhoto returns the chosen image's path, which the image row later hands to the
        // viewer.
        String cover = TestServer.choosePhoto(form, form.findViewById(R.id.photo).findViewById(R.id.choose_textView));
        // After a choice the row's button reads "choose again".
        assertEquals("重新选择", ((TextView) form.findViewById(R.id.photo).findViewById(R.id.choose_textView)).getText().toString());
        // Tapping the thumbnail starts a screen with the chosen path as its url extra.
        form.findViewById(R.id.photo).findViewById(R.id.right_imageView).performClick();
        assertEquals(cover, shadowOf(form).getNextStartedActivity().getStringExtra("url"));
        // A single plan file is accepted, unlike the two picked above.
        pickFiles(form, R.id.choose_files, "bp.pdf");
        submit(form, R.id.confirm_textView, "项目地点不能为空");
        type(form, R.id.location, "杭州");
        submit(form, R.id.confirm_textView, "备注不能为空");
        ((EditText) form.findViewById(R.id.et_remark)).setText("首轮路演后更新");
        submit(form, R.id.confirm_textView, "提交成功，请等待审核");
        assertTrue(form.isFinishing());
        // The form finishes with result code 11 for the screen that opened it.
        assertEquals(11, shadowOf(form).getResultCode());
        String stored = post("front/app/myProject.do", "id=1002");
        assertTrue(stored, stored.contains("\"proname\":\"星辰边缘网关\",\"field\":\"智能制造\",\"turn\":\"Pre-A轮\""));
        assertTrue(stored, stored.contains("\"planFinancing\":\"600\",\"share\":\"8\",\"advantage\":\"自研协议栈\""));
        // The plan and the cover are stored as server paths under separate upload folders.
        assertTrue(stored, stored.contains("\"plan\":\"upload/plan/") && stored.contains("\"picture\":\"upload/project/"));
    }

    @Test
    public void tutorsListAndDetail() throws Exception {
        TestServer.login("13800000001", "123456");
        TutorListActivity tutors = start(TutorListActivity.class, new Bundle());
        ListView list = list(tutors, R.id.listView);
        assertEquals("吴老师 浙江大学 创业导师\n郑投资 启明资本 投资经理", TestServer.rows(list));
        // Position 1 is the first tutor; row 0 is the header.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(tutors).getNextStartedActivity();
        assertEquals("8700000000000000001", open.getStringExtra("inveId"));

        TutorDetailActivity detail = Robolectric.buildActivity(TutorDetailActivity.class, open).setup().get();
        TestServer.waitFor(() -> text(detail, R.id.name_textView).length() > 0);
        assertEquals("吴老师 创业导师 导师 浙江大学 www.example.edu 早期项目 人工智能 企业服务 天使轮 杭州 擅长商业模式梳理。",
                String.join(" ", text(detail, R.id.name_textView), text(detail, R.id.tv_tutor_title), text(detail, R.id.position_textView),
                        text(detail, R.id.company_textView), text(detail, R.id.website_textView), text(detail, R.id.invest_preference_textView),
                        text(detail, R.id.entrepreneurship_textView), text(detail, R.id.follow_textView), text(detail, R.id.invest_stage_textView),
                        text(detail, R.id.permanent_textView), text(detail, R.id.summary_textView)));
        // The experience list holds a single row with this text.
        assertEquals("连续创业者，辅导企业三十余家。", TestServer.rows(detail.findViewById(R.id.myListView)));
        TestServer.waitFor(() -> post("front/app/investorDetail.do", "inveId=8700000000000000001").contains("\"view\":1"));
    }

    @Test
    public void investmentInstitutionsListAndDetail() throws Exception {
        TestServer.login("13800000001", "123456");
        InvestCompanyActivity institutions = start(InvestCompanyActivity.class, new Bundle());
        ListView list = list(institutions, R.id.listView);
        assertEquals("启明资本 投资机构\n西湖天使基金 投资机构", TestServer.rows(list));
        // Position 2 opens the second institution in the list.
        list.performItemClick(null, 2, 2);
        Intent open = shadowOf(institutions).getNextStartedActivity();
        assertEquals("8700000000000000004", open.getStringExtra("inveId"));

        InvestDetailActivity detail = Robolectric.buildActivity(InvestDetailActivity.class, open).setup().get();
        TestServer.waitFor(() -> text(detail, R.id.position_textView).length() > 0);
        assertEquals("西湖天使基金 www.example.org 林芳 0571-66660002 支持大学生创业。",
                String.join(" ", text(detail, R.id.position_textView), text(detail, R.id.website_textView), text(detail, R.id.follow_textView),
                        text(detail, R.id.tv_phone), text(detail, R.id.summary_textView)));
    }

    @Test
    public void investorApplicationWithAvatarIsStored() throws Exception {
        TestServer.login("13800000001", "123456");
        BecomeInvestorActivity form = start(BecomeInvestorActivity.class, new Bundle());
        // The avatar is chosen first, before any text row is filled.
        TestServer.choosePhoto(form, form.findViewById(R.id.head_photo_imageView));
        type(form, R.id.name, "王投资");
        type(form, R.id.telephone, "13800000001");
        type(form, R.id.invest_money, "300");
        type(form, R.id.email, "wang@example.com");
        type(form, R.id.brief, "关注早期硬科技");
        submit(form, R.id.confirm_textView, "申请已提交，请等待审核");
        assertTrue(form.isFinishing());
        // This application's order carries the typed name as its topic.
        String stored = order("1001", "王投资");
        assertTrue(stored, stored.contains("\"content\":\"关注早期硬科技\"") && stored.contains("\"serviceType\":27"));
    }

    @Test
    public void tutorApplicationNeedsTitleAndFieldAndIsStored() throws Exception {
        TestServer.login("13800000001", "123456");
        BecomeTutorOrInvestorActivity form = start(BecomeTutorOrInvestorActivity.class, new Bundle());
        // The title is checked first, then the field of interest.
        submit(form, R.id.confirm_textView, "头衔不能为空");
        type(form, R.id.head_portrait, "创业导师");
        submit(form, R.id.confirm_textView, "关注领域不能为空");
        type(form, R.id.attention_domin, "企业服务");
        type(form, R.id.company_name, "小明工作室");
        ((EditText) form.findViewById(R.id.remark_editText)).setText("十年产品经验");
        submit(form, R.id.confirm_textView, "申请已提交，请等待审核");
        assertTrue(form.isFinishing());
        // This order is found by a topic that was not typed in this form.
        String stored = order("1001", "王小明");
        assertTrue(stored, stored.contains("\"content\":\"十年产品经验\"") && stored.contains("\"serviceType\":26"));
    }

    @Test
    public void enterpriseRegistrationOpensTheCachedFormAndItsChooser() throws Exception {
        TestServer.login("13800000002", "123456");
        // The registration link comes from the home response under companyQuestion.
        String link = JsonParser.parseString(post("front/app/index.do", "id=1002")).getAsJsonObject()
                .getAsJsonObject("companyQuestion").get("link").getAsString();
        // The web screen reads the link from this cache, as the loaded URL below shows.
        TestServer.cache("CompanyQuestionLink", link);
        Bundle b = new Bundle();
        // The extras copy what the opener sends: a null flowId, service type 0, the screen name
        // and fromPager 5.
        b.putString("flowId", null);
        b.putInt("serviceType", 0);
        b.putString("name", "企业信息登记");
        b.putInt("fromPager", 5);
        WebQuestionViewActivity web = start(WebQuestionViewActivity.class, b);
        WebView view = web.findViewById(R.id.wv_view);
        // The screen appends the user's id as a query parameter to the cached link.
        assertEquals(link + "?userId=1002", shadowOf(view).getLastLoadedUrl());

        // A one-slot array lets the lambda store the chosen Uris, since a lambda can only capture
        // effectively final locals.
        Uri[][] chosen = new Uri[1][];
        ValueCallback<Uri[]> callback = uris -> chosen[0] = uris;
        // Returning true means the page's file request is taken and the callback will be answered
        // later.
        assertTrue(shadowOf(view).getWebChromeClient().onShowFileChooser(view, callback, null));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        // The started intent is a chooser wrapping the real pick intent in EXTRA_INTENT.
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        Uri image = Uri.parse("content://media/external/images/1");
        // Delivering RESULT_OK with one Uri as data must reach the callback as an array holding
        // just that Uri.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[] {image}, chosen[0]);
    }

    @Test
    public void sharedFilesAreListedAndSearched() throws Exception {
        TestServer.login("13800000002", "123456");
        Bundle b = new Bundle();
        b.putString("name", "共享文件");
        CommonFileActivity files = start(CommonFileActivity.class, b);
        // Three files are listed before any search.
        ListView list = list(files, R.id.common_filelist);
        assertEquals("园区入驻指南.pdf 园区运营服务中心 2026-03-01 10:00:00\n会议室使用规范.docx 园区运营服务中心 2026-04-01 10:00:00\n"
                + "星辰科技入驻材料.zip 星辰科技有限公司 2025-01-02 10:00:00", TestServer.rows(list));
        ((EditText) files.findViewById(R.id.input_editText)).setText("星辰");
        // A count of 2 is the header plus the one matching file.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("星辰科技入驻材料.zip 星辰科技有限公司 2025-01-02 10:00:00", TestServer.rows(list));
    }
}
