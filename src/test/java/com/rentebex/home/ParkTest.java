/*
 * Covers the park detail screen and the booking screen it leads to, against the test server. The
 * helpers build the booking screen with a fixed park id and phone and wait until its park spinner
 * holds both parks, pick a day through the calendar dialog that the date row opens, and type into
 * edit fields. The detail test follows the activity row, share and apply buttons to the intents
 * they start. The booking tests fill the form, attach a file through a picker result, and walk the
 * form's checks in order up to the call button and its permission.
 */
package com.rentebex.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.home.BespeakActivity;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.home.ParkDetailActivity;
import com.rentebex.utils.SharedPrefs;
import com.leon.lfilepickerlibrary.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static com.rentebex.TestServer.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Park detail and share, applying to move into a park. */
@RunWith(RobolectricTestRunner.class)
public class ParkTest {
    static {
        TestServer.init();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static BespeakActivity bespeak() {
        // parkId and tele are the extras the detail screen passes when it opens this screen; the
        // call button later dials the tele value.
        BespeakActivity bespeak = Robolectric.buildActivity(BespeakActivity.class, new Intent()
                .putExtra("parkId", "8000000000000000001").putExtra("tele", "0571-88880001")).setup().get();
        Spinner parks = bespeak.findViewById(R.id.bespeak_spinner_park);
        // The spinner gets its adapter only after the park list loads; requiring a count of 2
        // makes sure position 1 exists before a test selects it.
        TestServer.waitFor(() -> parks.getAdapter() != null && parks.getAdapter().getCount() == 2);
        return bespeak;
    }

    /** Picks a day in the calendar dialog that the date row opens. */
    private static void pickDate(BespeakActivity bespeak) {
        bespeak.findViewById(R.id.bespeak_linear_time).performClick();
        // The calendar is taken as the most recent dialog, so this must run straight after the
        // click that opens it.
        Dialog calendar = ShadowDialog.getLatestDialog();
        GridView days = find(calendar.getWindow().getDecorView(), GridView.class);
        // Clicking a cell of the day grid by position calls the grid's item listener as a tap
        // would; callers only check that a date in yyyy/MM/dd form appears, not which day it is.
        days.performItemClick(null, 17, 17);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void parkDetailShowsThePark() {
        ParkDetailActivity park = Robolectric.buildActivity(ParkDetailActivity.class, new Intent().putExtra("pid",
                "8000000000000000001").putExtra("telPhone", "0571-88880001").putExtra("name", "创新科技园")).setup().get();
        RecyclerView activities = park.findViewById(R.id.eventrecyclerView);
        // Waiting for both activity rows means the detail response has been applied, so the text
        // and banner checks below see loaded data.
        TestServer.waitFor(() -> activities.getAdapter().getItemCount() == 2);
        assertEquals("创新科技园", text(park, R.id.title_textView));
        assertTrue(text(park, R.id.content_textView).startsWith("创新科技园面向科技型企业"));
        // find digs the ViewPager out of the banner view; its adapter must hold two pages.
        assertEquals(2, find(park.findViewById(R.id.banner_park_detail), ViewPager.class).getAdapter().getCount());

        RecyclerView.Adapter adapter = activities.getAdapter();
        // Creates and binds a row by hand, since the RecyclerView is not laid out here; binding
        // position 1 shows the second activity.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(activities, 0);
        adapter.onBindViewHolder(row, 1);
        assertEquals("秋季项目路演", ((TextView) row.itemView.findViewById(R.id.title_textView)).getText().toString());
        // The row's click opens the event detail with that activity's id as activityId.
        row.itemView.performClick();
        Intent event = shadowOf(park).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("8400000000000000003", event.getStringExtra("activityId"));

        park.findViewById(R.id.right_text).performClick();
        Intent share = shadowOf(park).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Parks share with flag 1, where notices use flag 3.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("shareDetail.do?id=8000000000000000001&flag=1"));

        // The apply button passes the park's phone on as tele, which the booking screen's call
        // button later dials.
        park.findViewById(R.id.bespeak_textView).performClick();
        Intent apply = shadowOf(park).getNextStartedActivity();
        assertEquals(BespeakActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("0571-88880001", apply.getStringExtra("tele"));
    }

    @Test
    public void bookingWithAPlanFileIsStored() throws Exception {
        BespeakActivity bespeak = bespeak();
        ((Spinner) bespeak.findViewById(R.id.bespeak_spinner_park)).setSelection(1);
        pickDate(bespeak);
        assertTrue(text(bespeak, R.id.bespeak_textView_time).matches("\\d{4}/\\d\\d/\\d\\d"));
        type(bespeak, R.id.bespeak_editView_person, "张三");
        type(bespeak, R.id.telephone_editText, "13900000000");
        type(bespeak, R.id.company_name_editText, "测试公司");
        type(bespeak, R.id.visit_num_editText, "5");

        bespeak.findViewById(R.id.choose_files).findViewById(R.id.choose_textView).performClick();
        Intent picker = shadowOf(bespeak).getNextStartedActivityForResult().intent;
        File plan = File.createTempFile("plan", ".docx");
        Files.write(plan.toPath(), "商业计划".getBytes("UTF-8"));
        // The picker result is delivered twice: first with two paths, which the screen rejects
        // with a toast, then with one, which it accepts and shows by file name. The same path
        // listed twice still counts as two files.
        shadowOf(bespeak).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO,
                new ArrayList<>(Arrays.asList(plan.getPath(), plan.getPath()))));
        assertEquals("一次仅能选择一个文件", ShadowToast.getTextOfLatestToast());
        shadowOf(bespeak).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO,
                new ArrayList<>(Arrays.asList(plan.getPath()))));
        assertEquals(plan.getName(), text(bespeak, R.id.file_textView));

        // Confirm sends the booking; the test waits for the screen to finish and only then checks
        // the success toast.
        bespeak.findViewById(R.id.confirm_textView).performClick();
        TestServer.waitFor(bespeak::isFinishing);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingChecksAndTheCallButton() {
        BespeakActivity bespeak = bespeak();
        // Each confirm stops at the first missing field, so the toasts come in form order: date,
        // then person, then phone.
        bespeak.findViewById(R.id.confirm_textView).performClick();
        assertEquals("请选择预约日期", ShadowToast.getTextOfLatestToast());
        pickDate(bespeak);
        bespeak.findViewById(R.id.confirm_textView).performClick();
        assertEquals("请填写预约人", ShadowToast.getTextOfLatestToast());
        type(bespeak, R.id.bespeak_editView_person, "张三");
        bespeak.findViewById(R.id.confirm_textView).performClick();
        assertEquals("请填写联系电话", ShadowToast.getTextOfLatestToast());

        // with the privacy terms agreed, calling asks for CALL_PHONE first
        SharedPrefs.getInstance(bespeak).put("is_agreement", true);
        // The first click, with the permission not yet granted, only requests CALL_PHONE.
        bespeak.findViewById(R.id.contact_textView).performClick();
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(bespeak).getLastRequestedPermission().requestedPermissions[0]);
        // Calls the result callback directly with request code 1 and a denial, as the system
        // would; the screen answers with a toast.
        bespeak.onRequestPermissionsResult(1, new String[] {Manifest.permission.CALL_PHONE}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("CALL_PHONE Denied", ShadowToast.getTextOfLatestToast());
        // Once the permission is granted on the shadow application, the next click places the call
        // at once with ACTION_CALL and a tel URI from the tele extra.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        bespeak.findViewById(R.id.contact_textView).performClick();
        Intent call = shadowOf(bespeak).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0571-88880001", call.getDataString());
    }
}
