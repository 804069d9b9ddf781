/*
 * Tests a company manager's employee screens against TestServer. The list starts on employees on
 * the job; its tab for those who left reloads the same ListView, a row opens the detail screen,
 * and the job-state chooser's result is fed back with receiveResult because Robolectric does not
 * return results itself. After saving, switching back to the on-job tab shows the changed state
 * and job. Door records are opened from a detail screen built with an employee id, and a second
 * test shows a user who is not the manager gets no save button.
 */
package com.rentebex.company;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.ChooseActivity;
import com.rentebex.activity.me.DoorRecord;
import com.rentebex.activity.me.EmployeeDetailActivity;
import com.rentebex.activity.me.MyEmployeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company manager's employees, on the job and left, their detail, job and state, and door records. */
@RunWith(RobolectricTestRunner.class)
public class EmployeesTest {
    static {
        TestServer.init();
    }

    @Test
    public void managerListsEmployeesEditsOneAndSeesDoorRecords() throws Exception {
        // This login is the manager; the other test logs in a user without that role.
        TestServer.login("13800000002", "123456");
        MyEmployeeActivity employees = Robolectric.buildActivity(MyEmployeeActivity.class).setup().get();
        // find locates the ListView inside the list container.
        ListView list = TestServer.find(employees.findViewById(R.id.lv_employee), ListView.class);
        // Rows load asynchronously, so the test waits before reading them.
        TestServer.waitFor(() -> list.getCount() > 1);
        assertTrue(TestServer.rows(list), TestServer.rows(list).contains("刘洋 男 XC010 工程师"));
        assertFalse(TestServer.rows(list).contains("钱程"));

        // Switching to the left tab reloads the list with those employees only.
        employees.findViewById(R.id.dimission_linear_employee).performClick();
        TestServer.waitFor(() -> TestServer.rows(list).contains("钱程"));
        assertFalse(TestServer.rows(list).contains("刘洋"));
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(employees).getNextStartedActivity();
        assertEquals(EmployeeDetailActivity.class.getName(), open.getComponent().getClassName());

        EmployeeDetailActivity detail = Robolectric.buildActivity(EmployeeDetailActivity.class, open).setup().get();
        TextView state = detail.findViewById(R.id.tv_iswork);
        TestServer.waitFor(() -> state.getText().length() > 0);
        assertEquals("离职", state.getText().toString());
        // The save button is shown because the logged-in user manages this company.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_textView).getVisibility());

        detail.findViewById(R.id.isWork).performClick();
        Intent choose = shadowOf(detail).getNextStartedActivity();
        ChooseActivity chooser = Robolectric.buildActivity(ChooseActivity.class, choose).setup().get();
        ListView options = chooser.findViewById(R.id.listView);
        // Picking the first option finishes the chooser with result code 5; receiveResult then
        // delivers that result to the detail screen as if it had returned.
        options.performItemClick(null, 0, 0);
        assertEquals(5, shadowOf(chooser).getResultCode());
        shadowOf(detail).receiveResult(choose, 5, shadowOf(chooser).getResultIntent());
        assertEquals("在职", state.getText().toString());

        ((EditText) detail.findViewById(R.id.job).findViewById(R.id.right_editText)).setText("设计总监");
        detail.findViewById(R.id.confirm_textView).performClick();
        TestServer.waitFor(detail::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Switching back to the on-job tab reloads, and the edited employee must now be listed
        // with the new job.
        employees.findViewById(R.id.onjob_linear_employee).performClick();
        TestServer.waitFor(() -> TestServer.rows(list).contains("钱程 女 XC011 设计总监"));

        // door records of an employee, opened from the detail screen
        EmployeeDetailActivity worker = Robolectric.buildActivity(EmployeeDetailActivity.class,
                new Intent().putExtra("position", "1010")).setup().get();
        // The "position" extra given to the detail screen is passed on to the door records as
        // "id".
        worker.findViewById(R.id.tv_menjin_emploee).performClick();
        Intent doors = shadowOf(worker).getNextStartedActivity();
        assertEquals("1010", doors.getStringExtra("id"));
        DoorRecord records = Robolectric.buildActivity(DoorRecord.class, doors).setup().get();
        ListView recordList = TestServer.find(records.findViewById(R.id.ptrlv_doorrecord), ListView.class);
        TestServer.waitFor(() -> recordList.getCount() > 1);
        String rows = TestServer.rows(recordList);
        assertTrue(rows, rows.contains("二维码开门") && rows.contains("IC卡开门") && rows.contains("GATE-A-01"));
    }

    @Test
    public void onlyTheCompanyManagerMaySaveAnEmployee() throws Exception {
        // A user who is not the company manager.
        TestServer.login("13800000010", "123456");
        Activity detail = Robolectric.buildActivity(EmployeeDetailActivity.class,
                new Intent().putExtra("position", "1011")).setup().get();
        TextView name = detail.findViewById(R.id.name).findViewById(R.id.right_textView);
        TestServer.waitFor(() -> name.getText().length() > 0);
        // Without the manager role the save button stays hidden once the detail has loaded.
        assertEquals(View.GONE, detail.findViewById(R.id.confirm_textView).getVisibility());
    }
}
