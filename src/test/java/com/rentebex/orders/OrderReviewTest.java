package com.rentebex.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.DecorateOrderActivity;
import com.rentebex.activity.me.OpenLabOrderActivity;
import com.rentebex.activity.me.RoadOrderActivity;
import com.rentebex.activity.service.ChoosePhotoActivity;
import com.rentebex.activity.service.HatchServiceActivity;
import com.rentebex.activity.service.PropertyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order detail screens' review actions, and which buttons each user and state gets. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewTest {
    static {
        // Runs once per class load, so all tests post to the same server.
        TestServer.init();
    }

    /**
     * The row holding the order number differs by screen. Some screens show it in a text view and
     * others in an edit text, so either one matching the id ends the wait. Until then the screen
     * has not loaded the order.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, int loadedRow, String orderId) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        View row = activity.findViewById(loadedRow);
        TestServer.waitFor(() -> orderId.equals(((TextView) row.findViewById(R.id.right_textView)).getText().toString())
                || orderId.equals(((TextView) row.findViewById(R.id.right_editText)).getText().toString()));
        return activity;
    }

    private static void click(Activity screen, int button, String toast) {
        // Clearing toasts first stops an identical toast from an earlier action from ending the
        // wait.
        ShadowToast.reset();
        screen.findViewById(button).performClick();
        TestServer.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int shown(Activity screen, int view) {
        // Returns a View visibility constant, which the tests compare against VISIBLE or GONE.
        return screen.findViewById(view).getVisibility();
    }

    private static String repair(String marker) throws Exception {
        // Posts a repair with the marker as its content and returns its id from the to-do looked
        // up for 1003. Every call passes a distinct marker, so the lookup can only match this
        // order.
        TestServer.post("front/appFw/wuyefuwusave.do", "businessId=7300000000000000004&preUserId=1010&content=" + marker
                + "&planStartTime=2026-12-22 09:00");
        return Orders.todo("1003", marker);
    }

    @Test
    public void propertyOrderPassesWithPhotoOrIsRejected() throws Exception {
        String passed = repair("J51插座冒烟");
        String rejected = repair("J51窗户漏风");
        TestServer.login("13800000003", "123456");
        // Type 4 opens the property detail for a repair order, and the handling account sees the
        // confirm button.
        PropertyDetailActivity detail = open(PropertyDetailActivity.class, Orders.open(PropertyDetailActivity.class, passed, 4),
                R.id.orderdetail_num_linear, passed);
        assertEquals(View.VISIBLE, shown(detail, R.id.confirm_textView));
        // Choosing a photo starts the picker. Its result is delivered by hand with a url extra
        // pointing at a small file in the cache, and the button label then changes.
        detail.findViewById(R.id.display_photo).findViewById(R.id.choose_textView).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChoosePhotoActivity.class.getName(), choose.getComponent().getClassName());
        File photo = new File(detail.getCacheDir(), "site.png");
        // Three arbitrary bytes are enough, since the test only checks that a file is uploaded and
        // its stored path recorded.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        shadowOf(detail).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("url", photo.getPath()));
        assertEquals("重新选择", ((TextView) detail.findViewById(R.id.display_photo).findViewById(R.id.choose_textView)).getText());
        // Confirming uploads the photo, so picture1 then holds a path under upload/order, and the
        // order moves to state 2.
        click(detail, R.id.confirm_textView, "处理成功");
        assertTrue(detail.isFinishing());
        assertTrue(Orders.order(passed).get("picture1").getAsString().startsWith("upload/order"));
        assertEquals(2, Orders.state(passed));

        detail = open(PropertyDetailActivity.class, Orders.open(PropertyDetailActivity.class, rejected, 4),
                R.id.orderdetail_num_linear, rejected);
        // Rejecting opens a dialog for the reason. The dialog's own confirm button sends the
        // rejection, so toasts are reset just before it is clicked.
        detail.findViewById(R.id.audit_not_textView).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.reason_editText)).setText("非物业责任");
        ShadowToast.reset();
        reason.findViewById(R.id.confirm_textView).performClick();
        TestServer.waitFor(() -> "已驳回".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(detail.isFinishing());
        // The rejected order reaches state 6, and the dialog's reason is stored as remark2.
        assertEquals(6, Orders.state(rejected));
        assertEquals("非物业责任", Orders.order(rejected).get("remark2").getAsString());

        String plain = repair("J51门锁松动");
        // The adopt button passes an order with no photo at all and reaches the same state 2 as
        // the confirm-with-photo path.
        detail = open(PropertyDetailActivity.class, Orders.open(PropertyDetailActivity.class, plain, 4),
                R.id.orderdetail_num_linear, plain);
        click(detail, R.id.audit_adopt_textView, "处理成功");
        assertEquals(2, Orders.state(plain));
    }

    @Test
    public void creatorDeletesAtTheFirstNodeAndEndsAConfirmedMeetingEarly() throws Exception {
        String order = repair("J51灯管闪烁");
        // Logged in as the account that filed it, the order at its first node shows delete but no
        // confirm; deleting moves it to state 4.
        TestServer.login("13800000010", "123456");
        PropertyDetailActivity detail = open(PropertyDetailActivity.class, Orders.open(PropertyDetailActivity.class, order, 4),
                R.id.orderdetail_num_linear, order);
        assertEquals(View.GONE, shown(detail, R.id.confirm_textView));
        assertEquals(View.VISIBLE, shown(detail, R.id.delete_order));
        click(detail, R.id.delete_order, "订单已作废");
        assertTrue(detail.isFinishing());
        assertEquals(4, Orders.state(order));

        // A fixed order id. Both opens below use it with different comm_state extras, and the
        // buttons follow that extra.
        String meeting = "9000000000000000001";
        // With type 1 and comm_state 审核 both the end and delete buttons are hidden. With 确认 the
        // end button appears, and pressing it ends the order with state 7.
        detail = open(PropertyDetailActivity.class, Orders.open(PropertyDetailActivity.class, meeting, 1, "comm_state", "审核"),
                R.id.orderdetail_num_linear, meeting);
        assertEquals(View.GONE, shown(detail, R.id.tv_over));
        assertEquals(View.GONE, shown(detail, R.id.delete_order));
        detail = open(PropertyDetailActivity.class, Orders.open(PropertyDetailActivity.class, meeting, 1, "comm_state", "确认"),
                R.id.orderdetail_num_linear, meeting);
        assertEquals(View.VISIBLE, shown(detail, R.id.tv_over));
        detail.findViewById(R.id.tv_over).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals(7, Orders.state(meeting));
    }

    @Test
    public void renovationDisagreeNeedsARemark() throws Exception {
        // A renovation order posted with preUserId 1002. The ...02 account later sees only delete,
        // while the ...03 account gets the review buttons.
        TestServer.post("front/orderForm/saveDecoration.do", "businessId=7300000000000000003&preUserId=1002&content=J52隔断改造"
                + "&planStartTime=2026-12-23 09:00");
        String order = Orders.todo("1003", "J52隔断改造");
        TestServer.login("13800000002", "123456");
        DecorateOrderActivity decorate = open(DecorateOrderActivity.class, Orders.open(DecorateOrderActivity.class, order, 3),
                R.id.orderdetail_num_linear, order);
        assertEquals(View.GONE, shown(decorate, R.id.confirm_textView));
        assertEquals(View.GONE, shown(decorate, R.id.disagree_textview));
        assertEquals(View.VISIBLE, shown(decorate, R.id.delete_order));

        TestServer.login("13800000003", "123456");
        decorate = open(DecorateOrderActivity.class, Orders.open(DecorateOrderActivity.class, order, 3),
                R.id.orderdetail_num_linear, order);
        // For the reviewer the confirm button carries the node name, and the log list holds the
        // submission row.
        assertEquals("审核", ((TextView) decorate.findViewById(R.id.confirm_textView)).getText().toString());
        assertEquals(View.VISIBLE, shown(decorate, R.id.disagree_textview));
        ListView log = decorate.findViewById(R.id.listview);
        assertTrue(TestServer.rows(log).contains("提交申请"));
        // Disagreeing with an empty remark is refused with a toast that is checked without
        // waiting. With a remark the same button rejects the order to state 6.
        decorate.findViewById(R.id.disagree_textview).performClick();
        assertEquals("请在备注中输入不同意的原因", ShadowToast.getTextOfLatestToast());
        ((EditText) decorate.findViewById(R.id.remark_editText)).setText("图纸不全");
        click(decorate, R.id.disagree_textview, "已驳回");
        assertTrue(decorate.isFinishing());
        assertEquals(6, Orders.state(order));
    }

    @Test
    public void openLabBookingIsConfirmedByItsHandler() throws Exception {
        TestServer.post("front/app/applOpenLabApplication.do", "openLabId=8600000000000000001&preUserId=1002"
                + "&applUserName=李建国&applComName=星辰科技&contact=13800000002&summary=J53电路测试");
        String order = Orders.todo("1005", "J53电路测试");
        TestServer.login("13800000002", "123456");
        // Type 24 opens the open-lab order, whose number sits in the orderId row. The applicant
        // can cancel but not confirm.
        OpenLabOrderActivity lab = open(OpenLabOrderActivity.class, Orders.open(OpenLabOrderActivity.class, order, 24), R.id.orderId, order);
        assertEquals(View.GONE, shown(lab, R.id.tv_confirm));
        assertEquals(View.VISIBLE, shown(lab, R.id.tv_cancel));

        TestServer.login("13800000005", "123456");
        // With fromPage hadDone the handler gets no confirm button. Opened without it, the same
        // account gets confirm but not cancel.
        lab = open(OpenLabOrderActivity.class, Orders.open(OpenLabOrderActivity.class, order, 24, "fromPage", "hadDone"),
                R.id.orderId, order);
        assertEquals(View.GONE, shown(lab, R.id.tv_confirm));
        lab = open(OpenLabOrderActivity.class, Orders.open(OpenLabOrderActivity.class, order, 24), R.id.orderId, order);
        assertEquals(View.VISIBLE, shown(lab, R.id.tv_confirm));
        assertEquals(View.GONE, shown(lab, R.id.tv_cancel));
        // Confirming finishes the screen once the server answers, and the order reaches state 5.
        lab.findViewById(R.id.tv_confirm).performClick();
        TestServer.waitFor(lab::isFinishing);
        assertEquals(5, Orders.state(order));
    }

    @Test
    public void roadShowReviewNeedsTheTutorsComment() throws Exception {
        TestServer.post("front/app/roadshowApplication.do", "applUserId=1002&applUserName=李建国&applComName=星辰科技"
                + "&contact=13800000002&introduct=J54智能门锁项目");
        String order = Orders.todo("1007", "J54智能门锁项目");
        TestServer.login("13800000002", "123456");
        // Type 18 opens the road-show order, whose number sits in the id row; the applicant sees
        // cancel.
        RoadOrderActivity road = open(RoadOrderActivity.class, Orders.open(RoadOrderActivity.class, order, 18), R.id.id, order);
        assertEquals(View.VISIBLE, shown(road, R.id.tv_cancel));

        TestServer.login("13800000007", "123456");
        road = open(RoadOrderActivity.class, Orders.open(RoadOrderActivity.class, order, 18), R.id.id, order);
        // The reviewing account sees the pass panel and the company name sent in the posted
        // application.
        assertEquals(View.VISIBLE, shown(road, R.id.ll_pass));
        assertEquals("星辰科技", ((TextView) road.findViewById(R.id.company).findViewById(R.id.right_editText)).getText().toString());
        // While the comment is empty, pass and no-pass are both refused with the same toast.
        // Toasts are reset before each click, so each check sees only its own toast.
        for (int button : new int[] {R.id.tv_pass, R.id.tv_nopass}) {
            ShadowToast.reset();
            road.findViewById(button).performClick();
            assertEquals("请填写导师评语", ShadowToast.getTextOfLatestToast());
        }
        ((EditText) road.findViewById(R.id.et_remark)).setText("市场清晰，建议路演");
        // With a comment filled, passing reaches state 5 and the comment is saved as remark2.
        road.findViewById(R.id.tv_pass).performClick();
        TestServer.waitFor(road::isFinishing);
        assertEquals(5, Orders.state(order));
        assertEquals("市场清晰，建议路演", Orders.order(order).get("remark2").getAsString());
    }

    @Test
    public void incubationOrderShowsItsStepsAndIsPassedRejectedOrDeleted() throws Exception {
        // Two incubation orders with the same contact details: one is handled below and the other
        // is deleted by the ...02 account.
        for (String topic : new String[] {"J55公司注册", "J55注册作废"}) {
            TestServer.post("front/app/processStart.do", "id=7200000000000000001&preUserId=1002&topic=" + topic
                    + "&contractname=李建国&contracttel=13800000002&remark=材料已备齐");
        }
        String order = Orders.todo("1005", "J55公司注册");
        String deleted = Orders.todo("1005", "J55注册作废");
        TestServer.login("13800000002", "123456");
        // Type 9 with a name extra; the title bar shows that name.
        HatchServiceActivity hatch = open(HatchServiceActivity.class, Orders.open(HatchServiceActivity.class, order, 9, "name", "工商服务"),
                R.id.orderdetail_num_linear, order);
        assertEquals("工商服务", ((TextView) hatch.findViewById(R.id.title_muddle_text)).getText().toString());
        // Joins contact, telephone and remark with a space after each, so the expected string ends
        // in a space.
        String applicant = "";
        for (int row : new int[] {R.id.contact, R.id.telephone, R.id.remark_hatch}) {
            applicant += ((TextView) hatch.findViewById(row).findViewById(R.id.right_textView)).getText() + " ";
        }
        assertEquals("李建国 13800000002 材料已备齐 ", applicant);
        // The step list holds three items and the log holds the submission row. The applicant gets
        // neither confirm nor disagree.
        assertEquals(3, ((RecyclerView) hatch.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(TestServer.rows(hatch.findViewById(R.id.listview)).contains("提交申请"));
        assertEquals(View.GONE, shown(hatch, R.id.confirm_textView));
        assertEquals(View.GONE, shown(hatch, R.id.disagree_textview));
        // The second order is opened without a name extra, and deleting it moves it to state 4.
        hatch = open(HatchServiceActivity.class, Orders.open(HatchServiceActivity.class, deleted, 9), R.id.orderdetail_num_linear, deleted);
        click(hatch, R.id.delete_order, "订单已作废");
        assertTrue(hatch.isFinishing());
        assertEquals(4, Orders.state(deleted));

        // The handler sees the first node's label on confirm. Disagreeing with no remark only gets
        // the remark toast, while confirming passes the node and leaves state 1.
        TestServer.login("13800000005", "123456");
        hatch = open(HatchServiceActivity.class, Orders.open(HatchServiceActivity.class, order, 9), R.id.orderdetail_num_linear, order);
        assertEquals("受理", ((TextView) hatch.findViewById(R.id.confirm_textView)).getText().toString());
        assertEquals(View.VISIBLE, shown(hatch, R.id.disagree_textview));
        hatch.findViewById(R.id.disagree_textview).performClick();
        assertEquals("请在备注中输入不同意的原因", ShadowToast.getTextOfLatestToast());
        click(hatch, R.id.confirm_textView, "处理成功");
        assertTrue(hatch.isFinishing());
        assertEquals(1, Orders.state(order));

        // Opened from the done list, the handled order shows no confirm. Opened normally, it is
        // now at the next node, labelled 办理, and delete is gone.
        hatch = open(HatchServiceActivity.class, Orders.open(HatchServiceActivity.class, order, 9, "fromPage", "hadDone"),
                R.id.orderdetail_num_linear, order);
        assertEquals(View.GONE, shown(hatch, R.id.confirm_textView));
        hatch = open(HatchServiceActivity.class, Orders.open(HatchServiceActivity.class, order, 9), R.id.orderdetail_num_linear, order);
        assertEquals("办理", ((TextView) hatch.findViewById(R.id.confirm_textView)).getText().toString());
        assertEquals(View.GONE, shown(hatch, R.id.delete_order));
        ((EditText) hatch.findViewById(R.id.remark_editText)).setText("材料不齐");
        click(hatch, R.id.disagree_textview, "已驳回");
        assertEquals(6, Orders.state(order));
    }
}
