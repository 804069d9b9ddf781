/*
 * Exercises the settings screen for users logged in through TestServer: logging out, editing the
 * profile, and the contact, about and version rows. open logs in before building the screen so it
 * starts with a saved user. click taps a row and returns the Intent Robolectric recorded, which
 * the test builds into the next activity itself because nothing is launched. Profile saves are
 * checked by fetching the user record over HTTP from TestServer.BASE rather than through the app,
 * and the update check is awaited until its dialog appears.
 */
package com.rentebex.account;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.AboutActivity;
import com.rentebex.activity.me.MyInfoActivity;
import com.rentebex.activity.me.SettingActivity;
import com.rentebex.db.MessageDbHelper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out, personal info and call us / about / update check, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /** Before the application starts, since its onCreate points the update check at the server's host. */
    @BeforeClass
    public static void server() {
        TestServer.init();
    }

    /**
     * The login must come first; the screen reads the saved user when it is created.
     */
    private SettingActivity open(String phone) throws Exception {
        TestServer.login(phone, "123456");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Returns null when the tap started no activity.
     */
    private Intent click(SettingActivity setting, int id) {
        setting.findViewById(id).performClick();
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void logOutClearsTheUserAndTheMessages() throws Exception {
        SettingActivity setting = open("13800000002");
        // A row is inserted first, so the zero count checked after logout proves the table was
        // emptied, not that it was empty already.
        ContentValues row = new ContentValues();
        row.put("jsonString", "{}");
        new MessageDbHelper(setting).getWritableDatabase().insert("message", null, row);
        setting.findViewById(R.id.quit_textView).performClick();
        assertTrue(setting.isFinishing());
        assertNull(TestServer.savedUser());
        assertEquals(0, DatabaseUtils.queryNumEntries(new MessageDbHelper(setting).getReadableDatabase(), "message"));
        // Logout also broadcasts this action to the application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.refreshnologin".equals(sent.getAction())));
    }

    @Test
    public void personalInfoShowsAndSavesTheProfile() throws Exception {
        SettingActivity setting = open("13800000004");
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, click(setting, R.id.personal)).setup().get();
        EditText job = info.findViewById(R.id.job).findViewById(R.id.right_editText);
        // The profile loads asynchronously; a non-empty job field shows the response has arrived.
        TestServer.waitFor(() -> job.length() > 0);
        assertEquals("13800000004", ((TextView) info.findViewById(R.id.telephone).findViewById(R.id.right_textView)).getText().toString());
        assertEquals("孙悦", ((EditText) info.findViewById(R.id.name).findViewById(R.id.right_editText)).getText().toString());
        job.setText("首席执行官");
        ((EditText) info.findViewById(R.id.email).findViewById(R.id.right_editText)).setText("sun@example.com");
        info.findViewById(R.id.confirm_textView).performClick();
        TestServer.waitFor(info::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Reads the stored record for id 1004 straight from the server, so the assertion checks
        // what was saved rather than what the screen shows.
        String saved = new String(new URL(TestServer.BASE + "front/app/getUser.do?id=1004").openStream().readAllBytes(),
                StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("首席执行官") && saved.contains("sun@example.com"));

        // A second round clears the email and checks it is stored as an empty string, not left at
        // its previous value.
        info = Robolectric.buildActivity(MyInfoActivity.class, click(setting, R.id.personal)).setup().get();
        EditText email = info.findViewById(R.id.email).findViewById(R.id.right_editText);
        TestServer.waitFor(() -> email.length() > 0);
        email.setText("");
        info.findViewById(R.id.confirm_textView).performClick();
        TestServer.waitFor(info::isFinishing);
        saved = new String(new URL(TestServer.BASE + "front/app/getUser.do?id=1004").openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains("\"email\":\"\""));
    }

    @Test
    public void callUsAboutAndVersionCheck() throws Exception {
        SettingActivity setting = open("13800000002");
        Intent call = click(setting, R.id.contact);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, click(setting, R.id.about)).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tv_about_506)).length() > 0);
        // The version check runs asynchronously, so the test waits for the update library's dialog
        // to appear.
        setting.findViewById(R.id.versionName).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        String content = ((TextView) update.findViewById(com.dou361.update.R.id.jjdxm_update_content)).getText().toString();
        // The dialog text begins with the offered version name.
        assertTrue(content, content.startsWith("1.2.0"));
    }
}
