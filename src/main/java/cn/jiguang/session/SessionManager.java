/*
 * Times how long an activity or a named page stays current and passes each timing to one
 * background worker. A lazily created singleton holds a single current session. The start methods
 * record the start time and the activity class name or page name, then queue a SessionInitTask.
 * The stop and pause methods compute the elapsed whole seconds, append a SessionRecord to the
 * shared records list and queue a SessionSaveTask. Because the executor has only one thread, the
 * tasks this class queues run one at a time in the order they are submitted.
 */
package cn.jiguang.session;

import android.app.Application;
import android.content.Context;

import cn.jiguang.analytics.cache.CacheStore;
import cn.jiguang.cache.ReportCache;
import cn.jiguang.thread.SystemIdentity;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
    /**
     * Volatile, so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile SessionManager instance = null;
    /**
     * Lookup table indexed by fixed positions for log messages and JSON keys; every Logger call in
     * this class uses entry 0 as its tag.
     */
    static final String[] STRINGS;
    /**
     * One SessionRecord is appended for each stopped or paused view; nothing in this class removes
     * entries.
     */
    ArrayList<SessionRecord> records;
    /**
     * Copied from startTime only when stopActivitySession adds a record.
     */
    long previousStartTime;
    private boolean enabled;
    /**
     * A single flag shared by activity and page sessions, so a page session cannot start while
     * this is true.
     */
    private boolean started;
    boolean firstLaunch;
    private ExecutorService executor;
    boolean cacheLoaded;
    private String currentActivity;
    long endTime;
    String sessionId;
    boolean reportNeeded;
    JSONObject pendingReport;
    final Object lock;
    long startTime;
    long sessionTimeout;
    /**
     * Set once an activity start passes isValidContext; the static initializer sets it to false.
     */
    public static boolean startCalled;
    private WeakReference<JSONObject> cachedReportRef;
    public static boolean stopCalled;

    private SessionManager() {
        this.executor = Executors.newSingleThreadExecutor();
        this.currentActivity = null;
        this.sessionId = null;
        this.records = new ArrayList<SessionRecord>();
        this.sessionTimeout = 30L;
        this.startTime = 0L;
        this.endTime = 0L;
        this.reportNeeded = false;
        this.firstLaunch = true;
        this.cacheLoaded = true;
        this.started = false;
        this.enabled = true;
        this.previousStartTime = 0L;
        this.cachedReportRef = null;
        this.pendingReport = null;
        this.lock = new Object();
    }

    /**
     * The first null check skips the lock once the instance exists. The second check stops two
     * threads that both saw null from each creating an instance.
     */
    public static SessionManager getInstance() {
        if (null == instance) {
            synchronized (SessionManager.class) {
                if (null == instance) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Caches startTime, then builds an id from the device id and the app key (each skipped when
     * empty) plus the timestamp and hashes it. For example, device id "d1", an empty app key and
     * timestamp 1000 hash the input "d11000". Returns null when the user is not logged in or a
     * JSON put fails.
     */
    JSONObject buildSessionJson(Context context, long timestamp) {
        CacheStore instance = CacheStore.getInstance();
        String[] strings = STRINGS;
        instance.putLong(context, strings[13], startTime);
        StringBuilder idBuilder = new StringBuilder();
        String deviceId = DeviceInfo.getDeviceId(context);
        if (!StringUtils.isEmpty(deviceId)) {
            idBuilder.append(deviceId);
        }
        String appKey = DeviceInfo.getAppKey(context);
        if (!StringUtils.isEmpty(appKey)) {
            idBuilder.append(appKey);
        }
        idBuilder.append(timestamp);
        // The field and the cache are updated before the login check, so the id changes even when
        // the method returns null.
        sessionId = DeviceInfo.hash(idBuilder.toString());
        CacheStore.getInstance().putString(context, strings[9], sessionId);
        JSONObject sessionItem = new JSONObject();
        try {
            if (!ShareStore.isLoggedIn()) {
                Logger.info(strings[0], strings[23]);
                return null;
            }
            putIdParts(sessionItem);
            sessionItem.put(strings[8], AppInfo.getUid());
            sessionItem.put(strings[9], sessionId);
            sessionItem.put(strings[16], strings[24]);
            return sessionItem;
        } catch (JSONException error) {
            return null;
        }
    }

    /**
     * Writes the first two elements of the split pair under keys 21 and 22. If the split yields
     * fewer than two parts, the access to parts[1] throws an ArrayIndexOutOfBoundsException, which
     * callers catching JSONException do not handle.
     */
    static void putIdParts(JSONObject target) throws JSONException {
        String pair = SystemIdentity.getIdPair();
        String[] parts = pair.split("");
        String idA = parts[0];
        String idB = parts[1];
        String[] strings = STRINGS;
        target.put(strings[21], idA);
        target.put(strings[22], idB);
    }

    /**
     * Used to gate the activity start and stop methods. The checks run in order: disabled, then
     * null context, then an Application context. The source name is appended to the warning to
     * identify the caller.
     */
    private boolean isValidContext(Context context, String source) {
        if (!this.enabled) {
            Logger.error(STRINGS[0], STRINGS[26]);
            return false;
        }
        if (null == context) {
            Logger.error(STRINGS[0], STRINGS[25]);
            return false;
        }
        if (context instanceof Application) {
            Logger.warn(STRINGS[0], STRINGS[27] + source);
            return false;
        }
        return true;
    }

    /**
     * Reads the file on the first call only. A null result leaves the field null, so the next call
     * reads the file again.
     */
    final JSONObject loadReport(Context context) {
        if (null == this.pendingReport) {
            this.pendingReport = ReportCache.readJsonFile(context, STRINGS[7]);
        }
        return this.pendingReport;
    }

    public final void startActivitySession(Context context) {
        if (!this.isValidContext(context, STRINGS[2])) {
            return;
        }
        startCalled = true;
        try {
            this.started = false;
        } catch (Exception ignored) {
            // Ignore start state reset errors
        }
        if (this.started) {
            Logger.debug(STRINGS[0], STRINGS[1]);
            return;
        }
        this.started = true;
        this.startTime = System.currentTimeMillis();
        // The activity class name is what stopActivitySession compares against the stopping
        // context.
        this.currentActivity = context.getClass().getName();
        try {
            // Any exception thrown on submission is swallowed, so the started state and start time
            // stay set without an init task.
            this.executor.execute(new SessionInitTask(this, context));
        } catch (Exception ignored) {
            // Ignore scheduler errors
        }
    }

    /**
     * Unlike the activity variant, this does no context validation; the page name goes into
     * currentActivity so that stopPageSession can match it.
     */
    public final void startPageSession(final Context context, final String page) {
        if (this.started) {
            Logger.debug(STRINGS[0], STRINGS[15]);
            return;
        }
        this.started = true;
        this.currentActivity = page;
        this.startTime = System.currentTimeMillis();
        try {
            this.executor.execute(new SessionInitTask(this, context));
        } catch (Exception ignored) {
            // Ignore page session task errors
        }
    }

    public final void stopActivitySession(Context context) {
        if (!this.isValidContext(context, STRINGS[5])) {
            return;
        }
        stopCalled = true;
        try {
            this.started = true;
        } catch (ClassCastException ignored) {
            // Ignore illegal state cast errors
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (!this.started) {
            Logger.debug(STRINGS[0], STRINGS[4]);
            return;
        }
        this.started = false;
        // A session is recorded only when the stopping activity's class name equals the stored
        // one. Otherwise an error is logged and the session is dropped, because started is already
        // false.
        if (null != this.currentActivity && this.currentActivity.equals(context.getClass().getName())) {
            this.endTime = System.currentTimeMillis();
            // Integer division truncates to whole seconds: a start at 10000 ms and an end at 12999
            // ms give 2999 / 1000 = 2.
            long duration = (this.endTime - this.startTime) / 1000L;
            SessionRecord record = new SessionRecord(this.currentActivity, duration);
            this.records.add(record);
            this.previousStartTime = this.startTime;
            try {
                this.executor.execute(new SessionSaveTask(this, context));
            } catch (Exception ignored) {
                // Ignore save task errors
            }
        } else {
            Logger.error(STRINGS[0], STRINGS[3]);
        }
    }

    public final void stopPageSession(final Context context, String page) {
        if (!this.started) {
            Logger.debug(STRINGS[0], STRINGS[28]);
            return;
        }
        this.started = false;
        // The page must equal the name given to startPageSession. A null page fails equals and
        // takes the warning path.
        if (null != this.currentActivity && this.currentActivity.equals(page)) {
            this.endTime = System.currentTimeMillis();
            long duration = (this.endTime - this.startTime) / 1000L;
            SessionRecord record = new SessionRecord(this.currentActivity, duration);
            this.records.add(record);
            try {
                this.executor.execute(new SessionSaveTask(this, context));
            } catch (Exception ignored) {
                // Ignore save task errors
            }
        } else {
            Logger.warn(STRINGS[0], STRINGS[29]);
        }
    }

    /**
     * Adds a record without clearing started, currentActivity or startTime. A later stop for the
     * same view therefore adds a second record measured from the same start. Exceptions are
     * swallowed, so the record stays even if queueing the save task fails.
     */
    public final void pauseSession(Context context) {
        try {
            if (null != this.currentActivity && this.started) {
                this.endTime = System.currentTimeMillis();
                long duration = (this.endTime - this.startTime) / 1000L;
                SessionRecord record = new SessionRecord(this.currentActivity, duration);
                this.records.add(record);
                this.executor.execute(new SessionSaveTask(this, context));
            }
        } catch (Exception ignored) {
            // Ignore pause errors
        }
    }

    static {
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", ""
        };
        // Sized to the 30 entries of the encoded table, one decoded entry per index.
        String[] decoded = new String[30];
        for (int index = 0; index < encoded.length; index++) {
            // Each entry is XOR-decoded with a repeating five-value key
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int keyIndex = position % 5;
                chars[position] = (char) (chars[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 100 : 31 : 47 : 39 : 55));
                position++;
            } while (position < chars.length);
            // Interned, so each string in the table shares one canonical instance.
            decoded[index] = new String(chars).intern();
        }
        // STRINGS is assigned only after every entry has been decoded, so the index lookups never
        // see a partly filled array.
        STRINGS = decoded;
        // After class initialization there is no instance, and both static call flags are false.
        instance = null;
        startCalled = false;
        stopCalled = false;
    }
}
