/*
 * Drives registration end to end against TestServer: the login screen's register link opens the
 * screen, the picture code loads and is reloaded, an SMS code is requested and the form is
 * submitted. waitForCaptcha snapshots the server's captcha output before an action and polls until
 * it changes, so each picture code is read only after its load has happened. The first submit
 * deliberately uses the replaced picture code. A second test walks the form's validation order by
 * filling one more field per tap.
 */
package com.rentebex.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.LoginActivity;
import com.rentebex.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register with an SMS code and a picture code, opened from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    static {
        // Runs once when the class loads, so the server is up before any activity in either test
        // is built.
        TestServer.init();
    }

    /**
     * Assigned by each test (inside the waitForCaptcha action in the first one) and read by type.
     */
    private RegisterActivity register;

    private void type(int id, String text) {
        ((EditText) register.findViewById(id)).setText(text);
    }

    /**
     * Takes the snapshot before running load, so a new code printed during load is always seen as
     * a change; if load prints no new code, waitFor keeps polling.
     */
    private void waitForCaptcha(Runnable load) {
        String before = TestServer.printed("CAPTCHA ");
        load.run();
        TestServer.waitFor(() -> !Objects.equals(before, TestServer.printed("CAPTCHA ")));
    }

    @Test
    public void newAccountRegistersAndCanLogIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_textView).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), opened.getComponent().getClassName());
        waitForCaptcha(() -> register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get());
        // older holds the first picture code; the tap on the picture below fetches a new one,
        // which makes older stale.
        String older = TestServer.printed("CAPTCHA ");
        waitForCaptcha(() -> register.findViewById(R.id.iv_code_textView).performClick());

        // "137" plus the low eight digits of nanoTime, zero-padded: 5000123456789 % 100000000 =
        // 23456789 gives 13723456789, so repeated runs register new numbers.
        String phone = String.format("137%08d", System.nanoTime() % 100000000);
        type(R.id.phone_editText, phone);
        TextView getCode = register.findViewById(R.id.get_code_textView);
        getCode.performClick();
        TestServer.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // After sending, the button shows a countdown; the pattern accepts 110s to 129s, for
        // example "119s".
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("1[12]\\ds"));

        type(R.id.code_editText, TestServer.printed("SMS " + phone));
        type(R.id.picode_editText, older);
        type(R.id.realname_editText, "新用户");
        type(R.id.password_editText, "pw2026");
        type(R.id.password_again_editText, "pw2026");
        register.findViewById(R.id.register_textView).performClick();
        // Rejected because older was replaced by the tap on the picture.
        TestServer.waitFor(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        String latest = TestServer.printed("CAPTCHA ");
        type(R.id.picode_editText, latest);
        register.findViewById(R.id.register_textView).performClick();
        TestServer.waitFor(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, TestServer.login(phone, "pw2026").getUserName());
        // A second number, phone with a 0 appended, posts directly with the picture code that just
        // succeeded and is refused, so a picture code cannot be reused.
        TestServer.post("front/app/sendCode.do", "phone=" + phone + "0");
        assertTrue(TestServer.post("front/app/regist2.do", "phone=" + phone + "0&password=pw&realName=x&code="
                + TestServer.printed("SMS " + phone + "0") + "&imgCode=" + latest).contains("图片验证码错误"));
    }

    @Test
    public void checksReportTheFirstMissingFieldInOrder() {
        register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // With the phone still empty, requesting a code is refused locally.
        register.findViewById(R.id.get_code_textView).performClick();
        assertEquals("电话号码不能为空", ShadowToast.getTextOfLatestToast());
        // messages has one entry more than fields: the last check, passwords differing, is reached
        // only after all five fields hold "1234" while the repeat field holds "other".
        String[] messages = {"请输入手机号", "请输入密码", "请输入验证码", "请输入您的真实姓名", "请输入图片验证码", "两次密码不相同"};
        int[] fields = {R.id.phone_editText, R.id.password_editText, R.id.code_editText, R.id.realname_editText,
                R.id.picode_editText};
        type(R.id.password_again_editText, "other");
        for (int i = 0; i < messages.length; i++) {
            register.findViewById(R.id.register_textView).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                type(fields[i], "1234");
            }
        }
    }
}
