/*
 * Switches the PushService component on or off through the PackageManager. Enabling restores the
 * state the manifest declares rather than forcing it on, and DONT_KILL_APP keeps the app process
 * running.
 */
package cn.jiguang.core.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.service.PushService;

/** Turns the push service component on or off. */
public final class ServiceState {

    private ServiceState() {
    }

    public static void setEnabled(Context context, boolean enabled) {
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, PushService.class),
                enabled ? PackageManager.COMPONENT_ENABLED_STATE_DEFAULT
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
