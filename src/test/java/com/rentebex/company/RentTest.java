/*
 * Drives the company rent screens through Robolectric against the test server: each test logs in
 * as one account, builds the rent list screen, and walks through its order list, the order detail,
 * renewal, bill payment and the move-out dialog. The helpers read Robolectric's global latest
 * toast and latest dialog. So rent() clears toasts after each login, and every check waits through
 * TestServer.waitFor for the expected text or view state instead of asserting at once, since the
 * screens fill in as their requests answer.
 */
package com.rentebex.company;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.MyRentActivity;
import com.rentebex.activity.me.RentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company's rent orders and their detail, renewing the lease and moving out. */
@RunWith(RobolectricTestRunner.class)
public class RentTest {
    static {
        // Runs once when the class loads, before any test method, so every test finds the test
        // server prepared.
        TestServer.init();
    }

    private static void toast(String text) {
        // Calling equals on the expected text means a missing toast (null) just keeps the wait
        // going; only the latest toast is compared, so earlier toasts never count.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static MyRentActivity rent(String phone) throws Exception {
        // Every account in these tests shares this password.
        TestServer.login(phone, "123456");
        // Clearing here keeps a toast from the login or from an earlier screen from satisfying the
        // next toast() wait.
        ShadowToast.reset();
        // setup() takes the screen through create, start and resume, so its first requests are
        // already sent when it returns.
        return Robolectric.buildActivity(MyRentActivity.class).setup().get();
    }

    /** Opens the move-out dialog of the lease (the contract request answers first). */
    private static AlertDialog moveOutDialog(MyRentActivity rent) {
        rent.findViewById(R.id.tv_outrent_rent).performClick();
        // The dialog appears only after the contract request answers, so the wait checks both its
        // type and that it is showing before the cast.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int year, int month, int day) {
        dialog.findViewById(R.id.rl_calendar).performClick();
        // The calendar row opens a date picker, which is then the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Date picker months count from zero, so month 5 is the sixth month and month 11 the
        // twelfth.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the picker to close lets callers read the date field after the dialog has
        // taken the chosen date.
        TestServer.waitFor(() -> !picker.isShowing());
    }

    @Test
    public void managerSeesRentOrdersRenewsAndMovesOut() throws Exception {
        MyRentActivity rent = rent("13800000002");
        ListView list = TestServer.find(rent.findViewById(R.id.lv_company_list), ListView.class);
        // Position 0 is not an order here, so more than one row is needed before the click at
        // position 1.
        TestServer.waitFor(() -> list.getCount() > 1);
        // The joined rows are the failure message, so a mismatch shows what the list held.
        assertTrue(TestServer.rows(list), TestServer.rows(list).contains("星辰科技有限公司 已缴费"));

        list.performItemClick(null, 1, 1);
        // Robolectric only records the started intent; the detail screen is built from it below so
        // it gets exactly the extras the list sent.
        Intent open = shadowOf(rent).getNextStartedActivity();
        assertEquals(RentDetailActivity.class.getName(), open.getComponent().getClassName());
        RentDetailActivity detail = Robolectric.buildActivity(RentDetailActivity.class, open).setup().get();
        TextView contract = detail.findViewById(R.id.tv_rent_contract);
        TestServer.waitFor(() -> contract.getText().length() > 0);
        assertEquals("创新科技园A502  2025/01/01-2030/12/31", contract.getText().toString());
        assertEquals("30000.0元", ((TextView) detail.findViewById(R.id.tv_rent_money)).getText().toString());
        // A paid order hides the payment block, unlike the unpaid order in the next test.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_rent_pay).getVisibility());
        // The detail screen has already set result code 6 with an intent just by opening; the next
        // test hands such a result back to the list screen.
        assertEquals(6, shadowOf(detail).getResultCode());
        assertNotNull(shadowOf(detail).getResultIntent());

        rent.findViewById(R.id.tv_continuerent_rent).performClick();
        toast("续租申请已提交");
        rent.findViewById(R.id.tv_continuerent_rent).performClick();
        // The server keeps the first renewal request, so the same click now draws the
        // pending-request message.
        toast("已有续租申请正在处理");

        AlertDialog dialog = moveOutDialog(rent);
        dialog.findViewById(R.id.rb_ahead).performClick();
        // Choosing early move-out enables the calendar; the month given as 5 appears as 06 in the
        // date field.
        pick(dialog, 2027, 5, 30);
        assertEquals("2027/06/30", ((TextView) dialog.findViewById(R.id.tv_date)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("扩大规模，换到大办公室");
        dialog.findViewById(R.id.btn_confirm).performClick();
        toast("退租申请已提交");
        // Confirming closes the dialog and also finishes the rent screen.
        assertTrue(!dialog.isShowing() && rent.isFinishing());
    }

    @Test
    public void unpaidBillIsPaidWithAnInvoiceTypeAndASlip() throws Exception {
        MyRentActivity rent = rent("13800000004");
        ListView list = TestServer.find(rent.findViewById(R.id.lv_company_list), ListView.class);
        TestServer.waitFor(() -> TestServer.rows(list).contains("待缴费"));
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(rent).getNextStartedActivity();
        RentDetailActivity detail = Robolectric.buildActivity(RentDetailActivity.class, open).setup().get();
        TestServer.waitFor(() -> detail.findViewById(R.id.ll_rent_pay).getVisibility() == View.VISIBLE);
        ((Spinner) detail.findViewById(R.id.sp_rent_fplx)).setSelection(1);
        TestServer.choosePhoto(detail, detail.findViewById(R.id.add_photo).findViewById(R.id.choose_textView));
        detail.findViewById(R.id.confirm_textView).performClick();
        toast("缴费凭证已提交，等待确认");
        assertTrue(detail.isFinishing());
        shadowOf(rent).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        TestServer.waitFor(() -> TestServer.rows(list).contains("青禾文化传媒有限公司 待确认"));
        assertTrue(TestServer.post("front/app/myRentDetail.do", "orderId=6200000000000000003")
                .matches(".*\"fplx\":\"2\",\"picture1\":\"upload/rent/\\d+\\.jpg\".*"));
    }

    @Test
    public void moveOutChecksTheContractDateAndReason() throws Exception {
        MyRentActivity rent = rent("13800000001");
        // performClick fires a view's listener even when it is not visible, so the no-contract
        // message can still be checked.
        assertEquals(View.GONE, rent.findViewById(R.id.linear_outorgo_rent).getVisibility());
        rent.findViewById(R.id.tv_outrent_rent).performClick();
        toast("您所在的企业，已没有租赁合同了！");

        // Logging in as another account and building a fresh screen gives a lease that has not
        // started yet.
        rent = rent("13800000020");
        rent.findViewById(R.id.tv_outrent_rent).performClick();
        toast("您的合同尚未开始，不能点击退租");

        rent = rent("13800000002");
        assertEquals(View.VISIBLE, rent.findViewById(R.id.linear_outorgo_rent).getVisibility());
        AlertDialog dialog = moveOutDialog(rent);
        TextView date = dialog.findViewById(R.id.tv_date);
        // Before any choice the date field holds the contract end date.
        assertEquals("2030/12/31", date.getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        toast("请填写退租原因");
        ((EditText) dialog.findViewById(R.id.et_reason)).setText("到期不续");
        dialog.findViewById(R.id.rb_ahead).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Switching to early move-out clears the date, so confirm now asks for a time; the reason
        // is checked first, as the earlier confirm showed.
        toast("请选择退租时间");
        pick(dialog, 2031, 0, 5);
        // A date after the contract end is rejected.
        toast("您选择的日期不在合同日期范围内，请重新选择");
        // This pick, before the contract start, would show the same message that is already the
        // latest toast, so it is checked through the empty field and the dialog staying open
        // instead.
        pick(dialog, 2024, 11, 31);
        assertEquals("", date.getText().toString());
        assertTrue(dialog.isShowing());
    }
}
