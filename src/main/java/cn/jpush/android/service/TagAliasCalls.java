/*
 * Matches results coming back from the push service to the calls waiting for them. add stores a
 * call under its request id, and register installs one receiver per process. sendResult runs in
 * the service and broadcasts the code and id, limited to this package and category. The receiver
 * removes the call before calling back, so a repeated result for the same id is dropped.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.api.TagAliasCall;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tag/alias calls waiting for their result, by request id. The push service answers with a
 * broadcast (ACTION_RESULT, category cn.jpush.android.PushState.category); its receiver calls the call's
 * callback once.
 */
public final class TagAliasCalls {
    static final String ACTION_RESULT = "cn.jpush.android.intent.TAG_ALIAS_RESULT";
    static final String EXTRA_CODE = "code";
    static final String EXTRA_RID = "rid";
    private static final TagAliasCalls instance = new TagAliasCalls();

    /**
     * A call stays here until a result for its id arrives; nothing else removes it.
     */
    private final Map<Long, TagAliasCall> calls = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    private TagAliasCalls() {
    }

    public static TagAliasCalls getInstance() {
        return instance;
    }

    public void add(long rid, TagAliasCall call) {
        calls.put(rid, call);
    }

    /** Registers the result receiver in this process, once. */
    public synchronized void register(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // A missing rid extra reads as 0L, which only matches a call stored under 0.
                TagAliasCall call = calls.remove(intent.getLongExtra(EXTRA_RID, 0L));
                if (call != null && call.callback != null) {
                    call.callback.gotResult(intent.getIntExtra(EXTRA_CODE, 0), call.alias, call.tags);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_RESULT);
        // category must already be set (PushState.isReady), because the filter only matches
        // broadcasts that carry it.
        filter.addCategory(cn.jpush.android.PushState.category);
        // From API 33 a receiver registered on a context must state its export flag; NOT_EXPORTED
        // keeps out broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Sends the result of a tag/alias request to the app's process. */
    static void sendResult(Context context, int code, long rid) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_RID, rid);
        context.sendBroadcast(intent);
    }
}
