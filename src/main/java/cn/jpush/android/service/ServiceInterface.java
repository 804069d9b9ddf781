/*
 * Builds the intents that reach PushService from the app process. ACTION_INIT starts the service,
 * ACTION_RUN carries a tag/alias request with its request id, and PushService tells the two apart
 * by action. isPushStopped reads the component's enabled state instead of asking the service.
 */
package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

/** The app process's side of the push service: starts it and hands it commands. */
public final class ServiceInterface {
    static final String ACTION_INIT = "cn.jpush.android.intent.INIT";
    static final String ACTION_RUN = "cn.jpush.android.intent.RUN";
    static final String EXTRA_ALIAS = "alias";
    static final String EXTRA_TAGS = "tags";
    static final String EXTRA_RID = "rid";

    private ServiceInterface() {
    }

    /** Whether push was stopped for this app (the push service is turned off). */
    public static boolean isPushStopped(Context context) {
        // Only an explicit DISABLED state counts; the default and enabled states both mean push is
        // not stopped.
        return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, PushService.class))
                == PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    /** Starts the push service, which connects. */
    public static void start(Context context) {
        context.startService(new Intent(context, PushService.class).setAction(ACTION_INIT));
    }

    /** Hands a tag/alias request to the push service. */
    public static void setAliasAndTags(Context context, String alias, ArrayList<String> tags, long rid) {
        Intent intent = new Intent(context, PushService.class).setAction(ACTION_RUN);
        intent.putExtra(EXTRA_ALIAS, alias);
        // A null list is allowed here; the extra is then stored as null.
        intent.putStringArrayListExtra(EXTRA_TAGS, tags);
        intent.putExtra(EXTRA_RID, rid);
        context.startService(intent);
    }
}
