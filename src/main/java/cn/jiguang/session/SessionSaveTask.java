/*
 * Saves, under manager.lock, the page records of the current session into manager.pendingReport
 * and the STRINGS[7] file, where SessionInitTask later finds and submits them. It first stores
 * endTime for the next launch and merges page records saved earlier when the session continued. It
 * then serializes every record and adds the elapsed duration, uid, session id and id parts.
 * Finally it trims ReportCache and writes the file.
 */
package cn.jiguang.session;

import android.content.Context;

import cn.jiguang.analytics.cache.CacheStore;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.log.Logger;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static cn.jiguang.session.SessionManager.STRINGS;

/** Saves the page records of a session (on stop or pause) into the pending report. */
final class SessionSaveTask implements Runnable {
    private final SessionManager manager;
    private final Context context;

    SessionSaveTask(SessionManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        if (null == context) {
            return;
        }
        synchronized (manager.lock) {
            // STRINGS[12] holds the end time that SessionInitTask compares against on a first
            // launch to decide whether the session continues.
            CacheStore.getInstance().putLong(context, STRINGS[12], manager.endTime);
            CacheStore.getInstance().putLong(context, STRINGS[11], manager.endTime);
            // Runs once after cacheLoaded is set. If the session continued (reportNeeded false),
            // records saved earlier are placed ahead of this run's records so both are saved
            // together.
            if (manager.cacheLoaded) {
                manager.cacheLoaded = false;
                if (!manager.reportNeeded && null != manager.loadReport(context)) {
                    JSONArray cachedRecords = manager.loadReport(context).optJSONArray(STRINGS[14]);
                    if (null != cachedRecords) {
                        ArrayList<SessionRecord> restored = new ArrayList<SessionRecord>();
                        for (int index = 0; index < cachedRecords.length(); ++index) {
                            try {
                                JSONObject recordJson = cachedRecords.optJSONObject(index);
                                if (null != recordJson) {
                                    // Each cached item is a one-key object of the form {page:
                                    // seconds}. Only its first key is read, and a malformed item
                                    // is logged and skipped.
                                    Iterator<String> keyIterator = recordJson.keys();
                                    if (keyIterator.hasNext()) {
                                        String pageKey = keyIterator.next();
                                        long duration = recordJson.getLong(pageKey);
                                        restored.add(new SessionRecord(pageKey, duration));
                                    }
                                }
                            } catch (Exception exception) {
                                Logger.verbose(STRINGS[0], exception.getMessage());
                            }
                        }
                        restored.addAll(manager.records);
                        manager.records = new ArrayList<SessionRecord>();
                        manager.records.addAll(restored);
                    }
                }
            }
            // loadReport may return null, in which case a fresh object is started. The records
            // then replace whatever array the report held under STRINGS[14].
            JSONObject report = manager.loadReport(context);
            if (null == report) {
                report = new JSONObject();
            }
            JSONArray pageArray = new JSONArray();
            for (int index = 0; index < manager.records.size(); ++index) {
                SessionRecord item = manager.records.get(index);
                JSONObject pageData = new JSONObject();
                try {
                    pageData.put(item.name, item.duration);
                    pageArray.put(pageData);
                } catch (JSONException ignored) {
                    // Ignore record serialization errors
                }
            }
            // With no records, STRINGS[14] keeps whatever the loaded report held.
            if (pageArray.length() > 0) {
                try {
                    report.put(STRINGS[14], pageArray);
                } catch (JSONException ignored) {
                    // Ignore report serialization errors
                }
            }
            // An empty report leaves both pendingReport and the file unchanged.
            if (report.length() > 0) {
                try {
                    long lastSavedTime = CacheStore.getInstance().getLong(context, STRINGS[13], 0L);
                    long duration;
                    // With no stored start (0), the duration runs from previousStartTime and that
                    // start is then stored; a span that is not positive becomes 10 seconds.
                    // Example: endTime 70000 and previousStartTime 10000 give 60. Later saves
                    // measure from the stored STRINGS[13] value.
                    if (0L == lastSavedTime) {
                        duration = manager.endTime - manager.previousStartTime;
                        duration = duration > 0L ? duration / 1000L : 10L;
                        CacheStore.getInstance().putLong(context, STRINGS[13], manager.previousStartTime);
                    } else {
                        duration = (manager.endTime - lastSavedTime) / 1000L;
                    }
                    report.put(STRINGS[6], duration);
                    report.put(STRINGS[8], AppInfo.getUid());
                    report.put(STRINGS[9], manager.sessionId);
                    // Any exception here is swallowed, and the report keeps whatever fields were
                    // already put.
                    SessionManager.putIdParts(report);
                } catch (Exception ignored) {
                    // Ignore report enrichment errors
                }
                manager.pendingReport = report;
                if (null != manager.pendingReport) {
                    try {
                        // ReportCache is trimmed by the report's byte length in the STRINGS[10]
                        // encoding before the file is written.
                        ReportCache.trimToSize(context, manager.pendingReport.toString().getBytes(STRINGS[10]).length);
                    } catch (UnsupportedEncodingException ignored) {
                        // Ignore size trimming errors
                    } catch (Exception exception) {
                        Logger.verbose(STRINGS[0], exception.getMessage());
                    }
                }
                ReportCache.writeJsonFile(context, STRINGS[7], manager.pendingReport);
            }
        }
    }
}
