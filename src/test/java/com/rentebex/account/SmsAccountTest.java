/*
 * Covers the SMS-protected password change and account cancellation. Each test registers a fresh
 * number through TestServer, logs it in, taps a settings row and builds the recorded Intent into
 * the matching screen. getCode checks the screen shows that number, requests a code, waits for the
 * sent toast and types the code the server printed for it. A wrong code is always tried first, so
 * the server's rejection is seen before the real code succeeds; a separate test walks the password
 * screen's local checks in order.
 */
package com.rentebex.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.BaseActivity;
import com.rentebex.activity.LoginActivity;
import com.rentebex.activity.me.CancelUserActivity;
import com.rentebex.activity.me.ModifyPasswordActivity;
import com.rentebex.activity.me.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** Change password and cancel the account, each with an SMS code, opened from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsAccountTest {
    static {
        TestServer.init();
    }

    /**
     * An instance field, so JUnit's new instance per test gives each test its own number: "136"
     * plus the low eight digits of nanoTime.
     */
    private final String phone = String.format("136%08d", System.nanoTime() % 100000000);

    /**
     * Register, login and the settings tap must happen in this order; the settings screen and the
     * opened screen read the saved user.
     */
    private BaseActivity fromSettings(int row) throws Exception {
        TestServer.register(phone, "123456");
        TestServer.login(phone, "123456");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(row).performClick();
        Intent opened = shadowOf(setting).getNextStartedActivity();
        // Any row other than modify is treated as the cancel row.
        Class<? extends BaseActivity> screen = row == R.id.modify ? ModifyPasswordActivity.class : CancelUserActivity.class;
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    private static void type(BaseActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void getCode(BaseActivity screen) {
        assertEquals(phone, ((TextView) screen.findViewById(R.id.telephone_TextView)).getText().toString());
        screen.findViewById(R.id.get_textView).performClick();
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.code_editText, TestServer.printed("SMS " + phone));
    }

    @Test
    public void changePasswordWithSmsCode() throws Exception {
        BaseActivity modify = fromSettings(R.id.modify);
        // A code nobody sent, so the server must answer with a wrong-code toast.
        type(modify, R.id.code_editText, "000000");
        type(modify, R.id.new_password_editText, "654321");
        type(modify, R.id.confirm_password_editText, "654321");
        modify.findViewById(R.id.amend_textView).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        getCode(modify);
        type(modify, R.id.new_password_editText, "654321");
        type(modify, R.id.confirm_password_editText, "654321");
        modify.findViewById(R.id.amend_textView).performClick();
        TestServer.waitFor(modify::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, TestServer.login(phone, "654321").getUserName());
    }

    @Test
    public void changePasswordChecksInOrder() {
        // The forget extra makes the phone number part of the checks; no user is logged in here.
        Intent forget = new Intent().putExtra("forget", 1);
        ModifyPasswordActivity modify = Robolectric.buildActivity(ModifyPasswordActivity.class, forget).setup().get();
        String[] messages = {"验证码不能为空", "新密码不能为空", "确认密码不能为空", "两次输入密码不相同", "手机号码不能为空"};
        int[] fields = {R.id.code_editText, R.id.new_password_editText, R.id.confirm_password_editText};
        for (int i = 0; i < messages.length; i++) {
            modify.findViewById(R.id.amend_textView).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                // The confirm field gets "other" at i = 2, which makes the mismatch the next
                // message; the else branch then makes it match so the phone check is reached.
                type(modify, fields[i], i == 2 ? "other" : "123456");
            } else {
                type(modify, R.id.confirm_password_editText, "123456");
            }
        }
        // The phone is still empty, so requesting a code is refused without contacting the server.
        modify.findViewById(R.id.get_textView).performClick();
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelAccountWithSmsCode() throws Exception {
        BaseActivity cancel = fromSettings(R.id.cancel_textView);
        // An empty code is refused locally before any request.
        cancel.findViewById(R.id.amend_textView).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(cancel, R.id.code_editText, "000000");
        cancel.findViewById(R.id.amend_textView).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        getCode(cancel);
        cancel.findViewById(R.id.amend_textView).performClick();
        TestServer.waitFor(cancel::isFinishing);
        assertEquals("已注销", ShadowToast.getTextOfLatestToast());
        // After cancelling, the screen finishes, starts the login screen and drops the saved user.
        assertEquals(LoginActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
        assertNull(TestServer.savedUser());
        // Logging in with the cancelled number must now fail inside TestServer.login.
        assertThrows(AssertionError.class, () -> TestServer.login(phone, "123456"));
    }
}
