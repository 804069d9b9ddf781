/*
 * Decides, when a session starts, whether it continues the previous one or begins a new one, and
 * records the result in manager.reportNeeded for SessionSaveTask. A new session sends its own JSON
 * together with any pending report left by SessionSaveTask in one ReportCache submission, then
 * clears that pending state. A continued session restores the cached session id instead. Nothing
 * happens before login.
 */
package cn.jiguang.session;

import android.content.Context;

import cn.jiguang.analytics.cache.CacheStore;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.log.Logger;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import static cn.jiguang.session.SessionManager.STRINGS;

/** Starts a session (an activity or a page): reports a new session, or resumes the last one within the timeout. */
final class SessionInitTask implements Runnable {
    private final SessionManager manager;
    private final Context context;

    SessionInitTask(SessionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        if (!ShareStore.isLoggedIn()) {
            Logger.info(STRINGS[0], STRINGS[19]);
            return;
        }
        boolean startNewSession = true;
        // On the first run only, the stored end time is compared: SessionSaveTask saves it under
        // STRINGS[12]. A value of -1 means none was stored, which forces a new session.
        if (manager.firstLaunch) {
            manager.firstLaunch = false;
            Logger.debug(STRINGS[0], STRINGS[17]);
            long endTimeNode = CacheStore.getInstance().getLong(context, STRINGS[12], -1L);
            long delta = manager.startTime - endTimeNode;
            if (-1 != endTimeNode && delta <= manager.sessionTimeout * 1000L) {
                startNewSession = false;
            }
        } else if (manager.startTime - manager.endTime <= manager.sessionTimeout * 1000L) {
            startNewSession = false;
        }
        manager.reportNeeded = startNewSession;
        if (startNewSession) {
            Logger.debug(STRINGS[0], STRINGS[20]);
            JSONArray payload = new JSONArray();
            JSONObject sessionJson = manager.buildSessionJson(context, manager.startTime);
            if (null != sessionJson) {
                payload.put(sessionJson);
            }
            JSONObject pending = null;
            // The pending report is read, tagged and cleared under manager.lock, the same lock
            // SessionSaveTask holds while writing it, so a save cannot interleave. The submission
            // itself happens after the lock is released.
            synchronized (manager.lock) {
                pending = manager.loadReport(context);
                if (null != pending && pending.length() > 0) {
                    try {
                        pending.put(STRINGS[16], STRINGS[18]);
                        pending.put(STRINGS[8], AppInfo.getUid());
                    } catch (Exception ignored) {
                        // Ignore pending field update errors
                    }
                    // Clears the stored file, the in-memory report and the records even if tagging
                    // failed, so their pages are not sent again later.
                    ReportCache.writeJsonFile(context, STRINGS[7], null);
                    manager.pendingReport = null;
                    manager.records = new ArrayList<SessionRecord>();
                }
            }
            if (null != pending && pending.length() > 0) {
                payload.put(pending);
            }
            ReportCache.submitArray(context, payload);
        } else {
            manager.sessionId = CacheStore.getInstance().getString(context, STRINGS[9], null);
        }
    }
}
