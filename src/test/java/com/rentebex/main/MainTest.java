/*
 * Exercises MainActivity's start-up duties and tab rules. The helpers find the showing privacy
 * dialog by its link text, read default shared preferences, idle the main looper before asking
 * which fragment fills the container, and run an action that must call System.exit while a
 * security manager turns the exit into an exception. The tests cover agreeing to and refusing the
 * privacy terms, pressing back twice, the update dialog, the web bridge that turns the consult tab
 * red, clearing the launcher badge through a test content provider, and which tabs need a login or
 * refuse certain accounts.
 */
package com.rentebex.main;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.RadioButton;

import com.rentebex.R;
import com.rentebex.TestServer;
import com.rentebex.activity.LoginActivity;
import com.rentebex.activity.MainActivity;
import com.rentebex.activity.PrivacyActivity;
import com.rentebex.fragment.ConsultRoomFragment;
import com.rentebex.fragment.HomeFragment;
import com.rentebex.fragment.MeFragment;
import com.rentebex.fragment.ServiceFragment;
import com.rentebex.fragment.VideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.security.Permission;

import static com.rentebex.main.MainScreens.cached;
import static com.rentebex.main.MainScreens.start;
import static com.rentebex.main.MainScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Consent, push set-up, device report, version check, consult red dot, badge, exit, the tab rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // MyApplication starts after TestServer has set the hosts
public class MainTest {
    static {
        TestServer.init();
    }

    /**
     * Other dialogs such as the update offer may be shown too, so every shown dialog is scanned;
     * returns the first showing one that holds the link text, or null.
     */
    private static Dialog privacyDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), "查看完整隐私政策") != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Returns the raw stored object, so a missing key gives null and booleans come back boxed,
     * which is why the tests compare with true and false.
     */
    private static Object pref(String key) {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().get(key);
    }

    private static Fragment shown(MainActivity main) {
        // Fragment transactions run later on the main looper; idling it applies them before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Runs action, which must end in System.exit, with the exit blocked. */
    private static void exits(Runnable action) {
        // checkPermission allows everything so installing this manager blocks nothing else; only
        // checkExit throws, carrying the exit status in its message.
        SecurityManager blocker = new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(blocker);
        try {
            action.run();
            // Reached only if the action returns without exiting; fail throws an AssertionError,
            // which the RuntimeException catch below does not catch.
            fail("no exit");
        } catch (RuntimeException expected) {
            Throwable cause = expected;
            // A click handler's exception can be wrapped, so the cause chain is followed down to
            // the SecurityException before its status is checked for 0.
            while (!(cause instanceof SecurityException)) {
                cause = cause.getCause(); // an onClick handler's exception comes wrapped
            }
            assertEquals("exit 0", cause.getMessage());
        } finally {
            // Removes the blocker so later tests run without it.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void agreeingStoresTheConsentSetsUpPushAndReportsTheDevice() throws Exception {
        TestServer.login("13800000002", "123456");
        MainActivity main = start(null);
        // The link opens PrivacyActivity but leaves the dialog up, so the same dialog is then used
        // for the agree button.
        Dialog dialog = privacyDialog();
        withText(dialog.getWindow().getDecorView(), "查看完整隐私政策").performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        withText(dialog.getWindow().getDecorView(), "同意").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(false, pref("is_first_start"));
        assertEquals(true, pref("is_agreement"));
        // Agreeing also caches the current version code, stored as an Integer.
        assertEquals(1, cached("nowVersionCode"));
        Application app = RuntimeEnvironment.getApplication();
        boolean push = false;
        // Drains every service started on the application; the push service must be among them, in
        // any order.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            push |= service.getComponent().getClassName().equals("cn.jpush.android.service.PushService");
        }
        assertTrue(push);

        start(null);
        // Passes only when no privacy dialog shows on a second start, because the stored consent
        // skips it; a found dialog makes the expected value null and fails.
        assertEquals(dialog, privacyDialog() == null ? dialog : null);
    }

    @Test
    public void disagreeingStoresTheRefusalAndExits() {
        MainActivity main = start(null);
        Dialog dialog = privacyDialog();
        // Refusing stores both flags as false, finishes the screen and exits with status 0, and no
        // service is started.
        exits(() -> withText(dialog.getWindow().getDecorView(), "不同意").performClick());
        assertTrue(main.isFinishing());
        assertEquals(false, pref("is_first_start"));
        assertEquals(false, pref("is_agreement"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void backTwiceExits() {
        MainActivity main = start(null);
        // The first back press only shows the toast and keeps the screen; the second finishes it
        // and exits.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        exits(main::onBackPressed);
        assertTrue(main.isFinishing());
    }

    @Test
    public void theUpdateCheckOffersTheNewVersionAndCachesIt() throws Exception {
        start(null);
        // The update check runs in the background; the wait needs both the cached server version
        // and a second shown dialog beside the privacy dialog.
        TestServer.waitFor(() -> {
            try {
                return cached("netVersionName") != null && ShadowDialog.getShownDialogs().size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The server's version code is cached as a String, unlike nowVersionCode.
        assertEquals("3", cached("netVersionCode"));
        assertEquals("1.2.0", cached("netVersionName"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing() && withText(update.getWindow().getDecorView(), "立即更新") != null);
    }

    @Test
    public void theBridgePageTurnsTheConsultTabRedForItsUser() throws Exception {
        TestServer.login("13800000002", "123456");
        MainActivity main = start(null);
        // webView is private, so it is read through reflection; renaming the field breaks this
        // test.
        Field field = MainActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(main);
        ShadowWebView page = shadowOf(web);
        assertEquals(TestServer.BASE + "front/putian/liebiao.html", page.getLastLoadedUrl());
        // No page really loads under Robolectric, so onPageFinished is called by hand; the client
        // answers by loading the page's JavaScript function.
        page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
        assertEquals("javascript:xiangjiAndroid()", page.getLastLoadedUrl());

        RadioButton consult = (RadioButton) main.findViewById(R.id.rb_consult_tab);
        MainActivity.JsBridge bridge = (MainActivity.JsBridge) page.getJavascriptInterface("OCModel");
        // The argument is a user id and a flag; neither another user's id with flag 1 nor this
        // user's id with flag 0 changes the icon, which the check after the 500 ms pause confirms.
        bridge.addRedPoint("1003,1");
        bridge.addRedPoint("1002,0");
        long settled = System.currentTimeMillis() + 500;
        TestServer.waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(R.drawable.rb_consult_tab, shadowOf(consult.getCompoundDrawables()[1]).getCreatedFromResId());
        // the page's own request (it calls addRedPoint when the user has an answered consultation)
        assertTrue(TestServer.post("front/app/queryNewZiXun.do", "id=1002").contains("\"status\":1"));
        // This user's id with flag 1 swaps the tab to the red icon.
        bridge.addRedPoint("1002,1");
        TestServer.waitFor(() -> shadowOf(consult.getCompoundDrawables()[1]).getCreatedFromResId() == R.drawable.rb_consult_red);

        // Opening the consult tab shows its fragment and puts the normal icon back.
        consult.performClick();
        assertTrue(shown(main) instanceof ConsultRoomFragment);
        assertEquals(R.drawable.rb_consult_tab, shadowOf(consult.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    /** Stands in for the launcher's badge provider. */
    public static class BadgeProvider extends ContentProvider {
        /**
         * Holds the extras of the latest change_badge call, or null after any other method; static
         * so the test can read what the app's call delivered.
         */
        static Bundle last;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            last = "change_badge".equals(method) ? extras : null;
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void resumingClearsTheLauncherBadge() {
        // Registered under the launcher authority the app calls; last is reset first so a value
        // left by an earlier test cannot pass.
        Robolectric.setupContentProvider(BadgeProvider.class, "com.huawei.android.launcher.settings");
        BadgeProvider.last = null;
        start(null);
        // The -1 default makes a missing badgenumber fail; resuming sets it to 0 for this activity
        // class.
        assertEquals(0, BadgeProvider.last.getInt("badgenumber", -1));
        assertEquals("com.rentebex.activity.MainActivity", BadgeProvider.last.getString("class"));
    }

    @Test
    public void tabsNeedAUserAndConsultRefusesRoles789() throws Exception {
        MainActivity main = start(null);
        assertTrue(shown(main) instanceof HomeFragment);
        // Logged out, each of these tabs starts the login screen exactly once, puts the check back
        // on Home and keeps HomeFragment.
        for (int tab : new int[] {R.id.rb_service_tab, R.id.rb_video_tab, R.id.rb_consult_tab, R.id.rb_me_tab}) {
            main.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertNull(shadowOf(main).getNextStartedActivity());
            assertTrue(((RadioButton) main.findViewById(R.id.rb_home_tab)).isChecked());
            assertTrue(shown(main) instanceof HomeFragment);
        }
        // mainType 4 without a user stays on Home
        assertTrue(shown(start(new Intent().putExtra("mainType", 4))) instanceof HomeFragment);

        TestServer.login("13800000002", "123456");
        main = start(null);
        main.findViewById(R.id.rb_service_tab).performClick();
        assertTrue(shown(main) instanceof ServiceFragment);
        main.findViewById(R.id.rb_video_tab).performClick();
        assertTrue(shown(main) instanceof VideoFragment);
        main.findViewById(R.id.rb_me_tab).performClick();
        assertTrue(shown(main) instanceof MeFragment);
        main.findViewById(R.id.rb_consult_tab).performClick();
        assertTrue(shown(main) instanceof ConsultRoomFragment);
        main.findViewById(R.id.rb_home_tab).performClick();
        assertTrue(shown(main) instanceof HomeFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
        // Logged in, mainType 4 opens straight on the consult tab.
        assertTrue(shown(start(new Intent().putExtra("mainType", 4))) instanceof ConsultRoomFragment);

        // These three accounts are refused the consult tab; the check goes back to the tab that
        // was selected, which is why service is clicked first.
        for (String phone : new String[] {"13800000007", "13800000008", "13800000009"}) {
            TestServer.login(phone, "123456");
            main = start(null);
            main.findViewById(R.id.rb_service_tab).performClick();
            main.findViewById(R.id.rb_consult_tab).performClick();
            assertEquals("无此权限", ShadowToast.getTextOfLatestToast());
            assertTrue(((RadioButton) main.findViewById(R.id.rb_service_tab)).isChecked());
            assertTrue(shown(main) instanceof ServiceFragment);
        }
    }
}
