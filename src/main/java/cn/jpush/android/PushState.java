/*
 * Holds the one process-wide category string and decides whether push may be used in the calling
 * process.
 */
package cn.jpush.android;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.util.StringUtils;

/** Whether the push module is ready in this process, and the category of its broadcasts. */
public final class PushState {
    /** Category of the push module's broadcasts: the app's package. */
    public static String category;

    private PushState() {
    }

    /** Ready once JPushInterface.init has run and the manifest gives an app key. */
    public static boolean isReady(Context context) {
        // Sets category on every call, even when it returns false; TagAliasCalls.register reads
        // category for its filter, so this must run first.
        category = context.getPackageName();
        return JCoreInterface.getContext() != null && !StringUtils.isEmpty(JCoreInterface.getAppKey());
    }
}
