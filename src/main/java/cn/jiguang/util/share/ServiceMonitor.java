/*
 * Reports whether the push service is running for this app by scanning the platform's list of
 * running services. getInstance hands out the one shared monitor only once the core has a context,
 * and isRunning reads that same context, so callers go through getInstance first.
 */
package cn.jiguang.util.share;

import android.app.ActivityManager;
import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.service.PushService;

import java.util.List;

/** Tells whether the push service runs now. */
public final class ServiceMonitor {
    private static final ServiceMonitor instance = new ServiceMonitor();

    private ServiceMonitor() {
    }

    /** The monitor, or null before the core has a context. */
    public static ServiceMonitor getInstance() {
        return JCoreInterface.getContext() == null ? null : instance;
    }

    public boolean isRunning() {
        Context context = JCoreInterface.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so the list is not cut short before a
        // match.
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo info : services) {
            // Class name and package must both match, so the same service class running for
            // another app does not count.
            if (PushService.class.getName().equals(info.service.getClassName())
                    && context.getPackageName().equals(info.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
