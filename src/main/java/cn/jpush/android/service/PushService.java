/*
 * Runs the core's connection inside a service. onCreate prepares the shared stores, crash handling
 * and the JPUSH action, then hands the service to ConnectionManager. Each start command either
 * dispatches a module request or is passed on as a restart bundle, and onDestroy shuts the
 * connection down before the service goes.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.SdkType;
import cn.jiguang.cache.ActionManager;
import cn.jiguang.config.CrashHandler;
import cn.jiguang.core.connection.ConnectionManager;
import cn.jiguang.store.IdSequence;
import cn.jiguang.store.ShareStore;

/**
 * The push service, in a process of its own: sets the core up and hands each start command to
 * the ConnectionManager (ACTION_RUN: a module's request; otherwise: connect, or heartbeat).
 */
public class PushService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        JCoreInterface.init(this);
        // Static fields exist per process, so the service sets category itself, to the same
        // package name PushState.isReady sets in the app.
        cn.jpush.android.PushState.category = getPackageName();
        ShareStore.init(this);
        IdSequence.init(this);
        CrashHandler.getInstance().register(this);
        // Registered under the JPUSH name that dispatchAction and getBinder look up.
        ActionManager.registerAction(SdkType.JPUSH.name(), PushAction.class.getName());
        ConnectionManager manager = ConnectionManager.getInstance();
        manager.setService(this);
        manager.initialize(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After a sticky restart the system may pass a null intent; the empty Bundle keeps the
        // handlers from seeing null.
        Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if (intent != null && ServiceInterface.ACTION_RUN.equals(intent.getAction())) {
            ConnectionManager.getInstance().dispatchAction(SdkType.JPUSH.name(), extras);
        } else {
            ConnectionManager.getInstance().handleRestartBundle(extras);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ActionManager.getBinder(SdkType.JPUSH.name(), intent.getAction());
    }

    @Override
    public void onDestroy() {
        ConnectionManager.getInstance().shutdown();
        super.onDestroy();
    }
}
