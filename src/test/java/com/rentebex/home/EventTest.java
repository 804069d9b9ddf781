/*
 * Opens the activity detail screen straight from an intent with an activity id and checks its
 * state rows, the sign-up flow and the list of people signed up. detail() builds the screen and
 * waits until its state row is filled, so every row read afterwards comes from the server's
 * answer. Sign-up is first tried without a login and then with a freshly registered account. Both
 * the enrolled count and the server's enrol list are checked.
 */
package com.rentebex.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.LoginActivity;
import com.rentebex.activity.home.EventDetailActivity;
import com.rentebex.activity.home.SignupPeopleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity detail and sign-up, the people signed up. */
@RunWith(RobolectricTestRunner.class)
public class EventTest {
    static {
        // Runs once when the class loads, before any test.
        TestServer.init();
    }

    private static EventDetailActivity detail(String activityId) {
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra("activityId", activityId).putExtra("name", "活动")).setup().get();
        // The rows fill only after the detail request answers, and the state row is the one waited
        // on.
        TestServer.waitFor(() -> row(detail, R.id.event_state).length() > 0);
        return detail;
    }

    private static String row(EventDetailActivity detail, int row) {
        // Each info row is a compound view; its value sits in content_textView inside the row's
        // own id.
        return ((TextView) detail.findViewById(row).findViewById(R.id.content_textView)).getText().toString();
    }

    @Test
    public void signingUpNeedsALoginThenEnrols() throws Exception {
        EventDetailActivity detail = detail("8400000000000000001");
        assertEquals("未开始", row(detail, R.id.event_state));
        assertEquals("创业沙龙", row(detail, R.id.event_type));
        assertEquals("创新科技园", row(detail, R.id.place_park));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bespeak_relative).getVisibility());
        // No login has happened in this test yet, so the click starts the login screen instead of
        // enrolling.
        detail.findViewById(R.id.bespeak_relative).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // A new account is registered so it has never signed up for this activity.
        TestServer.register("13900006001", "123456");
        String id = TestServer.login("13900006001", "123456").getId();
        // The expected count is the shown count plus one, e.g. "5人" becomes 5, then 6, then "6人".
        String enrolled = (Integer.parseInt(row(detail, R.id.sign_up).replace("人", "")) + 1) + "人";
        // The same detail screen now sees the login, so this click enrols.
        detail.findViewById(R.id.bespeak_relative).performClick();
        TextView button = detail.findViewById(R.id.bespeak_textView);
        TestServer.waitFor(() -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已报名", button.getText().toString());
        // The count row is refreshed after the enrolment, so it is polled.
        TestServer.waitFor(() -> row(detail, R.id.sign_up).equals(enrolled));
        assertTrue(TestServer.post("front/app/EnrollList.do", "activityId=8400000000000000001").contains("\"userId\":\"" + id + "\""));
    }

    @Test
    public void endedActivityShowsScenesAndEnrolledPeople() {
        EventDetailActivity detail = detail("8400000000000000003");
        assertEquals("已结束", row(detail, R.id.event_state));
        // An ended activity shows the registered section and hides sign-up.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.registered_linear).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bespeak_relative).getVisibility());
        // Both recycler lists hold two items: the scene pictures and the enrolled people.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.registered_recyclerView)).getAdapter().getItemCount());

        detail.findViewById(R.id.registered).findViewById(R.id.people_num_textView).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(SignupPeopleActivity.class.getName(), open.getComponent().getClassName());
        SignupPeopleActivity people = Robolectric.buildActivity(SignupPeopleActivity.class, open).setup().get();
        ListView list = HomeListsTest.list(people.findViewById(R.id.listview));
        // Three rows are the header plus the two people named in the count text.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("报名人数共2人", ((TextView) people.findViewById(R.id.people_textView)).getText().toString());
        // getView builds position 1, the first person, fresh from the adapter.
        View first = list.getAdapter().getView(1, null, list);
        assertEquals("李建国", ((TextView) first.findViewById(R.id.name_textView)).getText().toString());
        assertEquals("星辰科技有限公司", ((TextView) first.findViewById(R.id.lable_textView)).getText().toString());

        // Built directly with a count of "0" for an activity nobody signed up for.
        SignupPeopleActivity nobody = Robolectric.buildActivity(SignupPeopleActivity.class, new Intent()
                .putExtra("peoples", "0").putExtra("activityId", "8400000000000000002")).setup().get();
        ListView empty = HomeListsTest.list(nobody.findViewById(R.id.listview));
        // The empty view is set only after the list request answers, so it is waited on before its
        // text is read.
        TestServer.waitFor(() -> empty.getEmptyView() != null);
        assertEquals("暂无报名人员", ((TextView) empty.getEmptyView().findViewById(R.id.tv_nodata)).getText().toString());
    }
}
