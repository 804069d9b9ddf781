/*
 * Tests the login screen against the test server. A correct login saves the user and sends a
 * refresh broadcast, while empty fields and a wrong password are refused with toasts. The privacy
 * link opens the policy screen with its bundled text.
 */
package com.rentebex.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.LoginActivity;
import com.rentebex.activity.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and the privacy policy, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static {
        TestServer.init();
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own freshly set-up login
     * screen.
     */
    private final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

    /**
     * Types both fields and presses login. The empty-field checks answer at once, while the
     * server's answer comes later.
     */
    private void submit(String account, String password) {
        ((EditText) login.findViewById(R.id.phone_editText)).setText(account);
        ((EditText) login.findViewById(R.id.password_editText)).setText(password);
        login.findViewById(R.id.login_textView).performClick();
    }

    @Test
    public void rightPasswordSavesTheUserAndReturns() throws Exception {
        submit("13800000002", "123456");
        // The login request is asynchronous, so the screen finishes only after the looper is
        // pumped.
        TestServer.waitFor(login::isFinishing);
        assertEquals("1002", TestServer.savedUser().getId());
        // A broadcast with action com.refresh was sent, possibly among others.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.refresh".equals(sent.getAction())));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() throws Exception {
        // A blank account counts as empty, so the input is trimmed before the check.
        submit(" ", "123456");
        assertEquals("登录账号不能为空", ShadowToast.getTextOfLatestToast());
        submit("13800000002", "");
        assertEquals("登录密码不能为空", ShadowToast.getTextOfLatestToast());
        submit("13800000002", "wrong");
        // The wrong-password message comes from the server, so the test needs waitFor.
        TestServer.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(TestServer.savedUser());
    }

    @Test
    public void privacyLinkShowsTheBundledPolicy() {
        login.findViewById(R.id.tv_privacy).performClick();
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the same intent the link started.
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, opened).setup().get();
        String policy = ((TextView) privacy.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(policy, policy.startsWith("隐私政策") && policy.contains("注销账号"));
    }
}
