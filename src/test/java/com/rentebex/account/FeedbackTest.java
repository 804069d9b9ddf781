/*
 * Checks the feedback form end to end under Robolectric. After login the screen loads its park
 * spinner, each empty required field is rejected in turn with its own toast, and the filled form
 * is then submitted, which closes the screen.
 */
package com.rentebex.account;

import android.widget.EditText;
import android.widget.Spinner;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.me.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Feedback: the park list loads into the spinner, then the checks, then the submit with the chosen park. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    static {
        TestServer.init();
    }

    @Test
    public void feedbackIsCheckedAndSubmitted() throws Exception {
        TestServer.login("13800000002", "123456");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Spinner parks = feedback.findViewById(R.id.park_spinner);
        // The park list arrives asynchronously, so the spinner has no adapter to read until the
        // reply is handled.
        TestServer.waitFor(() -> parks.getAdapter() != null);
        assertEquals("创新科技园", parks.getSelectedItem());
        // Both rows reuse the inner id right_editText, so each field is looked up inside its own
        // row.
        EditText phone = feedback.findViewById(R.id.phone).findViewById(R.id.right_editText);
        EditText company = feedback.findViewById(R.id.company).findViewById(R.id.right_editText);
        EditText content = feedback.findViewById(R.id.content_editText);
        String[] messages = {"电话号码不能为空", "企业名称不能为空", "反馈意见不能为空"};
        EditText[] fields = {phone, company, content};
        String[] values = {"138000000021234", "星辰科技", "会议室投影仪需要维修"};
        // Each pass taps confirm while field i is still empty and expects that field's message,
        // then fills it. The order of messages must therefore match the order in which the screen
        // checks its fields.
        for (int i = 0; i < messages.length; i++) {
            feedback.findViewById(R.id.confirm_textView).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            fields[i].setText(values[i]);
        }
        // A 15-character number was typed, but only its first 11 characters stay in the field.
        assertEquals("13800000002", phone.getText().toString());
        feedback.findViewById(R.id.confirm_textView).performClick();
        // Submission is asynchronous; the screen finishing is the sign that the server accepted
        // it.
        TestServer.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
