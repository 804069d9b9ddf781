/*
 * Robolectric tests of the push library setup. Each call is checked by the service intent it
 * starts, read in start order from the shadow application's started-service queue. Alias answers
 * are fed back through TagAliasCalls.sendResult and delivered on the main looper. A second test
 * covers a stopped push service, where setAlias answers without starting anything.
 */
package cn.jpush.android.service;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.core.connection.ServiceState;
import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.rentebex.R;
import com.rentebex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The push calls of MainActivity (initJPush, setJPushAlias) and SettingActivity (log out), in their order. */
@RunWith(RobolectricTestRunner.class)
public class PushSetupTest {
    static {
        // Forces TestServer's static setup before anything else in this class runs.
        TestServer.init();
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    /**
     * Pops the next started-service intent in start order and checks that it targets PushService
     * with the given action.
     */
    private Intent nextService(String action) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(PushService.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void setupAliasAndLogoutReachThePushService() {
        ShadowApplication shadow = shadowOf(app);
        JPushInterface.setDebugMode(false);
        JPushInterface.init(app);
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(app,
                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.drawable.logo16;
        builder.layoutIconDrawable = R.mipmap.tubiao57;
        JPushInterface.setPushNotificationBuilder(2, builder);
        JPushInterface.setDefaultPushNotificationBuilder(builder);
        JPushInterface.init(app);
        // Both init calls started PushService with ACTION_INIT, in call order, so two are consumed
        // here.
        nextService(ServiceInterface.ACTION_INIT);
        nextService(ServiceInterface.ACTION_INIT);

        JPushInterface.setAlias(app, "42", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                results.add(code + " " + alias);
            }
        });
        Intent alias = nextService(ServiceInterface.ACTION_RUN);
        assertEquals("42", alias.getStringExtra(ServiceInterface.EXTRA_ALIAS));
        // Setting only an alias sends no tags extra.
        assertNull(alias.getStringArrayListExtra(ServiceInterface.EXTRA_TAGS));

        // Log out: alias "", and the callback sets push up again.
        JPushInterface.setAlias(app, "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                results.add(code + " '" + alias + "'");
                JPushInterface.setDebugMode(true);
                JPushInterface.init(app);
            }
        });
        JPushInterface.init(app);
        // The clear request is queued before this init's INIT, and no callback has run yet because
        // no answer has been sent.
        Intent clear = nextService(ServiceInterface.ACTION_RUN);
        assertEquals("", clear.getStringExtra(ServiceInterface.EXTRA_ALIAS));
        nextService(ServiceInterface.ACTION_INIT);
        assertTrue(results.isEmpty());

        // The push service answers each request by its rid; each callback runs once.
        TagAliasCalls.sendResult(app, 0, clear.getLongExtra(ServiceInterface.EXTRA_RID, 0));
        TagAliasCalls.sendResult(app, 0, clear.getLongExtra(ServiceInterface.EXTRA_RID, 0));
        // The alias request is answered last, with a timeout, after the clear request already got
        // 0.
        TagAliasCalls.sendResult(app, PushAction.TIMEOUT, alias.getLongExtra(ServiceInterface.EXTRA_RID, 0));
        // Callbacks are delivered on the main looper, so results stays empty until the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
        // Entries follow the order in which the answers were sent, not the order of the requests.
        assertEquals("[0 '', " + PushAction.TIMEOUT + " 42]", results.toString());
        // The clear callback's setDebugMode(true) reaches JCore, and its init starts exactly one
        // more INIT.
        assertTrue(JCoreInterface.getDebugMode());
        nextService(ServiceInterface.ACTION_INIT);
        assertNull(shadow.getNextStartedService());
    }

    @Test
    public void aliasIsRefusedAtOnceWhenPushIsStopped() {
        JPushInterface.init(app);
        // Drops the INIT started by init, so the final check sees only what setAlias started.
        shadowOf(app).clearStartedServices();
        // With push disabled, setAlias must answer without starting the service.
        ServiceState.setEnabled(app, false);
        JPushInterface.setAlias(app, "42", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                results.add(code + " " + alias);
            }
        });
        // Re-enabled right after the call, so only setAlias sees push stopped.
        ServiceState.setEnabled(app, true);
        // No looper idle has run, so the callback was already called during setAlias with
        // PUSH_STOPPED and the alias.
        assertEquals("[" + JPushInterface.ErrorCode.PUSH_STOPPED + " 42]", results.toString());
        assertNull(shadowOf(app).getNextStartedService());
    }
}
