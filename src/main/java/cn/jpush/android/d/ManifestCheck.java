/*
 * Verifies two setup conditions: that PushService is declared as a component of this app, and that
 * the INTERNET permission is granted.
 */
package cn.jpush.android.d;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import cn.jpush.android.service.PushService;

/** Checks of the app's setup, made in debug mode. */
public final class ManifestCheck {

    private ManifestCheck() {
    }

    /** Whether the manifest declares the push service and the app may use the network. */
    public static boolean isSetUp(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getServiceInfo throws NameNotFoundException when the manifest has no such service;
            // that becomes false before the permission is checked.
            pm.getServiceInfo(new ComponentName(context, PushService.class), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET)
                == PackageManager.PERMISSION_GRANTED;
    }
}
