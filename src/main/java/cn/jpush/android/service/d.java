package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.api.a_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tag/alias calls waiting for their result, by request id. The push service answers with a
 * broadcast (ACTION_RESULT, category cn.jpush.android.a_2.c); its receiver calls the call's
 * callback once.
 */
public final class d {
    static final String ACTION_RESULT = "cn.jpush.android.intent.TAG_ALIAS_RESULT";
    static final String EXTRA_CODE = "code";
    static final String EXTRA_RID = "rid";
    private static final d instance = new d();

    private final Map<Long, a_2> calls = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    private d() {
    }

    public static d a() {
        return instance;
    }

    public void a(long rid, a_2 call) {
        calls.put(rid, call);
    }

    /** Registers the result receiver in this process, once. */
    public synchronized void a(Context context) {
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                a_2 call = calls.remove(intent.getLongExtra(EXTRA_RID, 0L));
                if (call != null && call.c != null) {
                    call.c.gotResult(intent.getIntExtra(EXTRA_CODE, 0), call.a, call.b);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_RESULT);
        filter.addCategory(cn.jpush.android.a_2.c);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /** Sends the result of a tag/alias request to the app's process. */
    static void b(Context context, int code, long rid) {
        Intent intent = new Intent(ACTION_RESULT);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_RID, rid);
        context.sendBroadcast(intent);
    }
}
