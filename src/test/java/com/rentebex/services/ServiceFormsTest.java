/*
 * Tests the service forms as ServiceFragment starts them: incubation services from their
 * second-level grid, property forms (repair, cleaning, borrowing), renovation, yellow pages and
 * open labs. Each test builds the activity from the same extras the app sends. It types into the
 * form rows and calls submit, which clicks confirm and waits for the server's toast. A run of
 * submits checks the form's validation order, one failing field at a time. After the final submit,
 * orders reads the user's stored orders for the flow as raw JSON text, and the test checks fields
 * in it with contains or a regex.
 */
package com.rentebex.services;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.service.ChoosePhotoActivity;
import com.rentebex.activity.service.CompanyYellowActivity;
import com.rentebex.activity.service.DecorateApplayActivity;
import com.rentebex.activity.service.HatchServiceApplyActivity;
import com.rentebex.activity.service.OpenLabActivity;
import com.rentebex.activity.service.OpenLabDetailActivity;
import com.rentebex.activity.service.PropertyApplyActivity;
import com.rentebex.activity.service.SecondLevelActivity;
import com.rentebex.activity.service.SecondLevelActivity3;
import com.rentebex.view.MyGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.rentebex.TestServer.find;
import static com.rentebex.TestServer.rows;
import static com.rentebex.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Incubation services, property services, renovation, yellow pages and open labs, started as ServiceFragment starts them. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFormsTest {
    static {
        TestServer.init();
    }

    @Before
    public void logIn() throws Exception {
        // Every test logs in again, so each form is filled for the same user.
        TestServer.login("13800000002", "123456");
    }

    /** The extras ServiceFragment's property grid sends for a flow of serviceType type. */
    static Intent property(Class<? extends Activity> screen, String flowId, int type) {
        // The same number fills both serviceType (as a String) and type (as an int), and the flow
        // id fills both id and flowId. For example, property(X, id, 4) gives serviceType "4" and
        // type 4.
        Bundle b = new Bundle();
        b.putString("id", flowId);
        b.putString("serviceType", type + "");
        b.putString("flowId", flowId);
        b.putInt("type", type);
        b.putInt("income", 1);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(b);
    }

    /**
     * Each form row is an included layout whose input is right_editText; a row without one fails
     * on the cast or the lookup.
     */
    static void type(Activity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(R.id.right_editText)).setText(text);
    }

    static String text(Activity screen, int row) {
        // Read-only rows, such as date pickers, show their value in right_textView.
        return ((TextView) screen.findViewById(row).findViewById(R.id.right_textView)).getText().toString();
    }

    /** Clicks confirm and waits for the server's answer as a toast. */
    static void submit(Activity screen, int button, String toast) {
        // The wait ends only when the latest toast equals the expected text, so a wrong message
        // surfaces as a wait failure.
        screen.findViewById(button).performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs ChoosePhotoActivity as the form opens it, takes a photo and hands its result back to the form. */
    static String choosePhoto(Activity form) throws Exception {
        // The photo chooser is opened from the choose button inside the add_photo row.
        return TestServer.choosePhoto(form, form.findViewById(R.id.add_photo).findViewById(R.id.choose_textView));
    }

    static String orders(String flowId) throws Exception {
        // Only page 1 of the orders is read, as raw JSON text, so checks use contains or matches.
        return TestServer.post("front/app/myOrder.do", "id=1002&pageId=1&flowid=" + flowId);
    }

    @Test
    public void incubationServiceIsAppliedForFromItsSecondLevel() throws Exception {
        Bundle b = new Bundle();
        b.putString("flowId", "7100000000000000001");
        b.putInt("serviceType", 0);
        b.putString("name", "工商服务");
        b.putInt("fromPager", 5);
        SecondLevelActivity services = Robolectric.buildActivity(SecondLevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondLevelActivity.class).putExtras(b)).setup().get();
        MyGridView grid = services.findViewById(R.id.second_hatch_gridview);
        // The grid fills asynchronously; two services are expected.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);
        // The two cells' texts are joined and trimmed before they are compared.
        assertEquals("公司注册 工商变更", (texts(grid.getAdapter().getView(0, null, grid)) + texts(grid.getAdapter().getView(1, null, grid))).trim());
        // Position 1 is the second service, whose name becomes the form's title.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(services).getNextStartedActivity();
        assertEquals(HatchServiceApplyActivity.class.getName(), open.getComponent().getClassName());

        HatchServiceApplyActivity form = Robolectric.buildActivity(HatchServiceApplyActivity.class, open).setup().get();
        assertEquals("工商变更", ((TextView) form.findViewById(R.id.title_muddle_text)).getText().toString());
        RecyclerView steps = form.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> steps.getAdapter().getItemCount() == 3);
        form.findViewById(R.id.explain).performClick();
        assertEquals("法人、地址、经营范围变更。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_textView)).getText().toString());

        // Each submit stops at the first failing check. The theme comes first; the phone is
        // checked for being empty and then for its format, so the seven-digit number is refused.
        submit(form, R.id.confirm_textView, "主题不能为空");
        type(form, R.id.theme_apply, "变更注册地址");
        type(form, R.id.company_apply, "星辰科技有限公司");
        type(form, R.id.name_apply, "李建国");
        submit(form, R.id.confirm_textView, "电话号不能为空");
        type(form, R.id.telephone_apply, "1380000");
        submit(form, R.id.confirm_textView, "电话号格式不正确");
        type(form, R.id.telephone_apply, "13800000002");
        submit(form, R.id.confirm_textView, "申请已提交");
        assertTrue(form.isFinishing());
        // The order is looked up under a different flow id than the one the second level was
        // opened with.
        String stored = orders("7200000000000000002");
        assertTrue(stored, stored.contains("\"topic\":\"变更注册地址\"") && stored.contains("\"contracttel\":\"13800000002\""));
    }

    @Test
    public void repairWithPhotoIsStoredAsOrder() throws Exception {
        PropertyApplyActivity form = Robolectric.buildActivity(PropertyApplyActivity.class,
                property(PropertyApplyActivity.class, "7300000000000000004", 4)).setup().get();
        // The repair form (type 4) hides the begin-time row.
        assertEquals(View.GONE, form.findViewById(R.id.begin_time).getVisibility());
        type(form, R.id.name_apply, "会议室门锁损坏");
        ImageView thumbnail = form.findViewById(R.id.add_photo).findViewById(R.id.right_imageView);
        // The starting drawable is kept so that a new image can be detected by identity.
        Drawable placeholder = thumbnail.getDrawable();
        String photo = choosePhoto(form);
        TestServer.waitFor(() -> thumbnail.getDrawable() != null && thumbnail.getDrawable() != placeholder);
        assertEquals("重新选择", ((TextView) form.findViewById(R.id.add_photo).findViewById(R.id.choose_textView)).getText().toString());
        // Tapping the thumbnail opens a preview that carries the photo's url and tag 1.
        form.findViewById(R.id.add_photo).findViewById(R.id.right_imageView).performClick();
        Intent preview = shadowOf(form).getNextStartedActivity();
        assertEquals(photo, preview.getStringExtra("url"));
        assertEquals(1, preview.getIntExtra("tag", 0));

        submit(form, R.id.confirm_textView, "申请已提交");
        assertTrue(form.isFinishing());
        String stored = orders("7300000000000000004");
        assertTrue(stored, stored.contains("\"content\":\"会议室门锁损坏\""));
        assertTrue(stored, stored.contains("upload/order/"));
    }

    @Test
    public void cleaningIsPrefilledWithTheRoomAndBorrowingChecksItsDates() throws Exception {
        PropertyApplyActivity cleaning = Robolectric.buildActivity(PropertyApplyActivity.class,
                property(PropertyApplyActivity.class, "7300000000000000005", 5)).setup().get();
        EditText remark = cleaning.findViewById(R.id.remark_editText);
        // The remark is prefilled asynchronously, so the test waits for any text first.
        TestServer.waitFor(() -> remark.getText().length() > 0);
        assertEquals("A座A502", remark.getText().toString());
        assertEquals(View.GONE, cleaning.findViewById(R.id.add_photo).getVisibility());
        submit(cleaning, R.id.confirm_textView, "保洁说明不能为空");
        // A failed validation leaves the button enabled, so later submits still run.
        assertTrue(cleaning.findViewById(R.id.confirm_textView).isEnabled());
        type(cleaning, R.id.name_apply, "地毯清洗");
        submit(cleaning, R.id.confirm_textView, "保洁日期不能为空");
        ((TextView) cleaning.findViewById(R.id.begin_time).findViewById(R.id.right_textView)).setText("2030/01/02 09:00");
        submit(cleaning, R.id.confirm_textView, "申请已提交");
        assertTrue(cleaning.isFinishing());

        PropertyApplyActivity borrow = Robolectric.buildActivity(PropertyApplyActivity.class,
                property(PropertyApplyActivity.class, "7300000000000000002", 2)).setup().get();
        // The borrowing form (type 2) shows the end row, and both dates arrive prefilled.
        assertEquals(View.VISIBLE, borrow.findViewById(R.id.end_time).getVisibility());
        assertFalse(text(borrow, R.id.begin_time).isEmpty());
        assertFalse(text(borrow, R.id.end_time).isEmpty());
        submit(borrow, R.id.confirm_textView, "物品名称不能为空");
        type(borrow, R.id.name_apply, "投影仪");
        ((TextView) borrow.findViewById(R.id.end_time).findViewById(R.id.right_textView)).setText("2000/01/01");
        submit(borrow, R.id.confirm_textView, "请选择正确时间顺序");
        ((TextView) borrow.findViewById(R.id.end_time).findViewById(R.id.right_textView)).setText("");
        submit(borrow, R.id.confirm_textView, "归还日期不能为空");
        ((TextView) borrow.findViewById(R.id.begin_time).findViewById(R.id.right_textView)).setText("");
        // With both dates empty, the begin-date message wins, while an empty end alone gives the
        // end-date message. So the begin date is checked first.
        submit(borrow, R.id.confirm_textView, "借用日期不能为空");

        PropertyApplyActivity repair = Robolectric.buildActivity(PropertyApplyActivity.class,
                property(PropertyApplyActivity.class, "7300000000000000004", 4)).setup().get();
        // The same name_apply row gives a different empty-field message for each type.
        submit(repair, R.id.confirm_textView, "维修说明不能为空");
    }

    @Test
    public void renovationIsStoredAsTheOrderDecorateOrderShows() throws Exception {
        DecorateApplayActivity form = Robolectric.buildActivity(DecorateApplayActivity.class,
                property(DecorateApplayActivity.class, "7300000000000000003", 3)).setup().get();
        assertEquals("装修申请", ((TextView) form.findViewById(R.id.title_muddle_text)).getText().toString());
        submit(form, R.id.confirm_textView, "装修说明不能为空");
        type(form, R.id.name_apply, "办公室隔断改造");
        ((TextView) form.findViewById(R.id.begin_time).findViewById(R.id.right_textView)).setText("");
        submit(form, R.id.confirm_textView, "装修日期不能为空");
        ((TextView) form.findViewById(R.id.begin_time).findViewById(R.id.right_textView)).setText("2030/05/10");
        ((TextView) form.findViewById(R.id.end_time).findViewById(R.id.right_textView)).setText("2030/05/01");
        submit(form, R.id.confirm_textView, "请选择正确时间顺序");
        ((TextView) form.findViewById(R.id.end_time).findViewById(R.id.right_textView)).setText("2030/05/20");
        // Each pickFiles call attaches one file to its own form row.
        TestServer.pickFiles(form, R.id.plan, "plan.docx");
        TestServer.pickFiles(form, R.id.aptitude, "license.jpg");
        TestServer.pickFiles(form, R.id.data, "other.zip");
        submit(form, R.id.confirm_textView, "申请已提交");
        assertTrue(form.isFinishing());

        String stored = orders("7300000000000000003");
        assertTrue(stored, stored.contains("\"content\":\"办公室隔断改造\""));
        assertTrue(stored, stored.contains("\"planStartTime\":\"2030/05/10\",\"planEndTime\":\"2030/05/20\""));
        assertTrue(stored, stored.contains("\"serviceType\":3"));
        // (?s) lets . match newlines. The three picture fields must appear in this order (plan,
        // aptitude, data), each under upload/decorate/, a number and the file name.
        assertTrue(stored, stored.matches("(?s).*\"picture1\":\"upload/decorate/\\d+/plan\\.docx\",\"picture2\":\"upload/decorate/\\d+/"
                + "license\\.jpg\",\"picture3\":\"upload/decorate/\\d+/other\\.zip\".*"));
    }

    @Test
    public void yellowPagesListTheChosenCategoryAndSearch() {
        Bundle b = new Bundle();
        b.putString("id", "yp");
        b.putString("serviceType", "18");
        b.putString("name", "企业黄页");
        SecondLevelActivity3 categories = Robolectric.buildActivity(SecondLevelActivity3.class,
                new Intent(RuntimeEnvironment.getApplication(), SecondLevelActivity3.class).putExtras(b)).setup().get();
        MyGridView grid = categories.findViewById(R.id.second_hatch_gridview);
        // The categories are there right after setup, with no wait.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(categories).getNextStartedActivity();
        // The first category opens the pages with type 1.
        assertEquals(1, open.getIntExtra("type", 0));

        CompanyYellowActivity pages = Robolectric.buildActivity(CompanyYellowActivity.class, open).setup().get();
        ListView list = find(pages.findViewById(R.id.company_yellow_list), ListView.class);
        // When a ListView has header rows, its adapter count includes them, so waiting for more
        // than one row waits for real entries.
        TestServer.waitFor(() -> list.getAdapter().getCount() > 1);
        assertEquals("明理律师事务所 韩律师 0571-66661111 合同纠纷、知识产权 高新区科技路9号", rows(list));
        ((EditText) pages.findViewById(R.id.input_editText)).setText("快递");
        // Typing a search term reloads the list; the wait ends once an empty view has been set.
        TestServer.waitFor(() -> list.getEmptyView() != null);
        assertEquals("", rows(list));
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }

    @Test
    public void openLabIsAppliedFor() throws Exception {
        Bundle b = new Bundle();
        b.putString("flowId", "7100000000000000008");
        b.putInt("serviceType", 24);
        b.putString("name", "开放实验室");
        b.putInt("fromPager", 5);
        OpenLabActivity labs = Robolectric.buildActivity(OpenLabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenLabActivity.class).putExtras(b)).setup().get();
        AbsListView grid = find(labs.findViewById(R.id.ptr_list), AbsListView.class);
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);
        // After one more pull the count stays at two, so no extra page appears.
        TestServer.pull(labs.findViewById(R.id.ptr_list), false);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(labs).getNextStartedActivity();
        // The second lab's id is passed as OPENLAB_ID.
        assertEquals("8600000000000000002", open.getStringExtra("OPENLAB_ID"));

        OpenLabDetailActivity detail = Robolectric.buildActivity(OpenLabDetailActivity.class, open).setup().get();
        assertEquals("3D打印实验室", ((TextView) detail.findViewById(R.id.tv_lab_name)).getText().toString());
        // The checks run in this order: applicant, then company, then contact.
        submit(detail, R.id.tv_confirm, "请填写申请人");
        type(detail, R.id.person, "李建国");
        submit(detail, R.id.tv_confirm, "请填写申请公司");
        type(detail, R.id.company, "星辰科技有限公司");
        submit(detail, R.id.tv_confirm, "请填写联系方式");
        type(detail, R.id.contact, "13800000002");
        ((EditText) detail.findViewById(R.id.et_intro)).setText("打印外壳样品");
        submit(detail, R.id.tv_confirm, "申请成功");
        assertTrue(detail.isFinishing());
        String stored = orders("7100000000000000008");
        // The stored topic is the lab's name, and the intro text is part of the order.
        assertTrue(stored, stored.contains("\"topic\":\"3D打印实验室\"") && stored.contains("打印外壳样品"));
    }
}
