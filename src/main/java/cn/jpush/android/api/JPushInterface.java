/*
 * Public entry point of the push module. init starts the core and then the push service, and
 * setAlias passes an alias with no tags to TagAliasHelper. The builder setters fill a shared map
 * keyed by builder id. The action and extra strings name the intents and extras the module
 * broadcasts, and ErrorCode lists the non-zero codes a TagAliasCallback may receive.
 */
package cn.jpush.android.api;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.service.ServiceInterface;
import cn.jpush.android.tagalias.TagAliasHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The push SDK's public API. */
public class JPushInterface {
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Notification builders by builder id; 0 is the default one. */
    static final Map<Integer, BasicPushNotificationBuilder> builders = new ConcurrentHashMap<>();

    /** Result codes of tag/alias calls other than 0 (success). */
    public static final class ErrorCode {
        /** Neither an alias nor tags were given. */
        public static final int NO_ALIAS_OR_TAGS = 6001;
        /** The tags are longer than 7000 bytes. */
        public static final int TAGS_TOO_LONG = 6002;
        /** Push is not set up in this process (init not called, or no app key). */
        public static final int NOT_READY = 6003;
        /** More than 10 calls within 10 seconds. */
        public static final int TOO_FREQUENT = 6004;
        /** Push is stopped for this app. */
        public static final int PUSH_STOPPED = 6005;
        /** The clock went backwards. */
        public static final int CLOCK_BACKWARDS = 6006;

        private ErrorCode() {
        }
    }

    public static void setDebugMode(boolean debug) {
        JCoreInterface.setDebugMode(debug);
    }

    /** Sets push up and starts the push service; calling it again is harmless. */
    public static void init(Context context) {
        // Core init comes first so that JCoreInterface.getContext, which PushState.isReady and
        // ServiceMonitor.getInstance check, is set in this process.
        JCoreInterface.init(context);
        ServiceInterface.start(context);
    }

    /** Sets the alias ("" clears it); callback gets the result. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        // null stands for the tags, so this call sets the alias alone.
        TagAliasHelper.setAliasAndTags(context, alias, null, callback);
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        // Id 0 is the default slot, so this replaces whatever setPushNotificationBuilder(0, ...)
        // stored.
        builders.put(0, builder);
    }
}
