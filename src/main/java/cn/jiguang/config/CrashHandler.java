/*
 * Catches uncaught exceptions and keeps them as JSON crash records in an app-private file, which
 * is later turned into a report for upload. When enabled, uncaughtException loads the stored
 * records and merges in the new throwable through recordCrash, where a repeated stack trace bumps
 * a count and moves the record to the end. It then rewrites the file, starts a CrashReportThread,
 * waits up to two seconds and hands the throwable to the earlier handler. Both reportStatus and
 * the upload thread build reports only between tryAcquireLock and releaseLock. register must run
 * first so that context is set and the handler is installed.
 */
package cn.jiguang.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jiguang.cache.ReportCache;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.channels.FileLock;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance installed as the default uncaught exception handler; its context and lock
 * state are also read by CrashReportThread.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String[] strings;
    /**
     * Created at the end of the static block, after the string table is filled.
     */
    private static CrashHandler instance;
    /**
     * Set by register, enable and disable; read by uncaughtException and by the report thread, so
     * a crash before any of these leaves it null.
     */
    Context context;
    /**
     * Starts from the value kept in ShareStore; enable and disable keep the two in step.
     */
    public boolean enabled;
    /**
     * Handler that was installed before register; uncaughtException passes each crash on to it.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * File lock held from a successful tryAcquireLock until releaseLock; null or stale otherwise.
     */
    private FileLock lockFile;
    /**
     * In-process guard taken before the file lock, so threads of this process contend here rather
     * than on the file.
     */
    private Lock lock = new ReentrantLock();

    static {
        // Table of keys and log messages indexed by number throughout the class; filled once
        // before the instance is built.
        final String[] array = new String[] {
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", ""
        };
        // Each entry is XOR-decoded with a repeating five-value key.
        for (int n = 0; n < array.length; n++) {
            final char[] charArray = array[n].toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                int key;
                switch (j % 5) {
                    case 0: {
                        key = 36;
                        break;
                    }
                    case 1: {
                        key = 11;
                        break;
                    }
                    case 2: {
                        key = 83;
                        break;
                    }
                    case 3: {
                        key = 77;
                        break;
                    }
                    default: {
                        key = 8;
                        break;
                    }
                }
                charArray[j] = (char)(charArray[j] ^ key);
            }
            array[n] = new String(charArray).intern();
        }
        strings = array;
        CrashHandler.instance = new CrashHandler();
    }

    private CrashHandler() {
        this.defaultHandler = null;
        this.enabled = ShareStore.isEnabled();
    }

    public static CrashHandler getInstance() {
        return CrashHandler.instance;
    }

    /**
     * Builds prefix plus the throwable's toString, splits it, and scans the pieces from the end
     * for the first one ending with either of two suffixes; if none matches, or the split yields
     * one piece or fails, the whole combined string is returned.
     */
    private static String extractErrorLine(final Throwable t, final String s) {
        String s2 = s + t.toString();
        try {
            final String[] split = s2.split("");
            if (split.length <= 1) {
                return s2;
            }
            for (int i = split.length - 1; i >= 0; --i) {
                if (split[i].endsWith(CrashHandler.strings[23]) || split[i].endsWith(CrashHandler.strings[22])) {
                    s2 = split[i];
                    return s2;
                }
            }
        }
        catch (PatternSyntaxException ex) {}
        catch (NullPointerException ex2) {}
        return s2;
    }

    /**
     * Merges one throwable into the record array, using the full printed stack trace as the
     * identity of a record. A null array starts a new one. For example, with [A(count 2), B], a
     * crash whose trace equals A's gives [B, A(count 3)], with A's expiry reset to now plus
     * AppInfo's expire span. An unseen trace appends a new record with count 1, the summary line,
     * device info and, when a context is registered, the app version. A JSON or package lookup
     * failure returns the array as it stands at that point.
     */
    private JSONArray recordCrash(Context context, JSONArray jsonArray, final Throwable t, final String s) {
        int i = 0;
        final StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        final String string = out.toString();
        JSONArray jsonArray3;
        if (jsonArray == null) {
            jsonArray3 = new JSONArray();
        }
        else {
            jsonArray3 = jsonArray;
        }
        try {
            final long expireMillis = AppInfo.getExpireMillis();
            JSONObject jsonObject = null;
            // Look for an earlier record with the same stack trace and bump its count.
            for (int n = 0; n < jsonArray3.length(); n++) {
                final JSONObject candidate = jsonArray3.optJSONObject(n);
                // getString throws JSONException for a record without a trace, which ends the
                // whole merge through the catch below.
                if (candidate != null && string.equals(candidate.getString(CrashHandler.strings[9]))) {
                    final int length = candidate.getInt(CrashHandler.strings[10]) + 1;
                    candidate.put(CrashHandler.strings[10], length);
                    candidate.put(CrashHandler.strings[12], System.currentTimeMillis() + expireMillis);
                    jsonObject = candidate;
                    i = n;
                    break;
                }
            }
            if (jsonObject != null) {
                // Removing and re-appending keeps the most recently repeated crash last.
                jsonArray3 = removeAt(jsonArray3, i);
                jsonArray3.put(jsonObject);
                return jsonArray3;
            }
            final JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put(CrashHandler.strings[12], System.currentTimeMillis() + expireMillis);
            jsonObject2.put(CrashHandler.strings[9], string);
            jsonObject2.put(CrashHandler.strings[8], extractErrorLine(t, s));
            jsonObject2.put(CrashHandler.strings[10], 1);
            // Device info is read from the parameter context, which is the registered context when
            // called from uncaughtException.
            if (this.context != null || context != null) {
                jsonObject2.put(CrashHandler.strings[11], DeviceInfo.getDeviceInfo(context));
            }
            if (this.context != null) {
                final Context context2 = this.context;
                final PackageInfo packageInfo = context2.getPackageManager().getPackageInfo(this.context.getPackageName(), 1);
                if (packageInfo != null) {
                    String versionName;
                    // A null versionName falls back to a fixed table value; versionCode is always
                    // stored as a string.
                    if ((versionName = packageInfo.versionName) == null) {
                        versionName = CrashHandler.strings[7];
                    }
                    final String string2 = String.valueOf(packageInfo.versionCode);
                    jsonObject2.put(CrashHandler.strings[5], versionName);
                    jsonObject2.put(CrashHandler.strings[6], string2);
                }
            }
            jsonArray3.put(jsonObject2);
            return jsonArray3;
        }
        catch (JSONException ex) {
            return jsonArray3;
        }
        catch (PackageManager.NameNotFoundException ex2) {
            return jsonArray3;
        }
    }

    /**
     * Returns a copy without index n; an index out of range copies every element, and a null array
     * gives null.
     */
    private static JSONArray removeAt(final JSONArray jsonArray, final int n) {
        if (jsonArray == null) {
            return null;
        }
        final JSONArray jsonArray2 = new JSONArray();
        for (int i = 0; i < jsonArray.length(); ++i) {
            if (i != n) {
                try {
                    jsonArray2.put(jsonArray.get(i));
                }
                catch (JSONException ex) {}
            }
        }
        return jsonArray2;
    }

    /**
     * Logs the two arguments, then acts only when s equals one specific table value. With a
     * non-null context and a logged-in ShareStore, it builds a report under the handler's lock,
     * submits it to ReportCache, deletes the stored records, and releases the lock. An empty s, an
     * unmatched s or a null context only logs.
     */
    public static void reportStatus(final Context context, final String s, final String s2) {
        Logger.i(CrashHandler.strings[1], new StringBuilder(CrashHandler.strings[16]).append(s).append(CrashHandler.strings[19]).append(s2).toString());
        if (StringUtils.isEmpty(s)) {
            Logger.i(CrashHandler.strings[1], CrashHandler.strings[18]);
            return;
        }
        if (s.equals(CrashHandler.strings[15])) {
            final CrashHandler instance = getInstance();
            if (context != null) {
                if (ShareStore.isLoggedIn()) {
                    if (instance.tryAcquireLock(context)) {
                        final JSONObject buildReport = buildReport(context);
                        if (buildReport != null) {
                            ReportCache.submitObject(context, buildReport);
                            deleteRecords(context);
                        }
                        instance.releaseLock();
                        return;
                    }
                    Logger.i(CrashHandler.strings[1], CrashHandler.strings[13]);
                }
                return;
            }
            Logger.w(CrashHandler.strings[1], CrashHandler.strings[14]);
        }
        else {
            Logger.w(CrashHandler.strings[1], CrashHandler.strings[17]);
        }
    }

    /**
     * Overwrites the records file with the whole array in private mode; nothing is written for a
     * null context, and write errors are ignored.
     */
    private static void saveRecords(final Context context, final JSONArray jsonArray) {
        final String string = jsonArray.toString();
        if (string != null && string.length() > 0 && context != null) {
            try {
                final FileOutputStream openFileOutput = context.openFileOutput(CrashHandler.strings[0], 0);
                openFileOutput.write(string.getBytes());
                openFileOutput.flush();
                openFileOutput.close();
            }
            catch (IOException ex) {}
        }
    }

    /**
     * Releases the file lock, then the in-process lock; callers must hold the lock from
     * tryAcquireLock, since unlocking a ReentrantLock that the thread does not hold throws
     * IllegalMonitorStateException.
     */
    final void releaseLock() {
        if (this.lockFile != null) {
            try {
                this.lockFile.release();
            }
            catch (IOException ex) {}
        }
        this.lock.unlock();
    }

    /**
     * Removes the stored records file so later reports start empty; a null context only logs a
     * warning.
     */
    public static void deleteRecords(final Context context) {
        if (context == null) {
            Logger.w(CrashHandler.strings[1], CrashHandler.strings[4]);
            return;
        }
        final File file = new File(context.getFilesDir(), CrashHandler.strings[0]);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Wraps the stored records with the app key, a fixed type value, device info and, only when
     * non-empty, the extras map. It returns null when loadRecords gives null; any exception while
     * filling returns the object as far as it got.
     */
    public static JSONObject buildReport(final Context context) {
        final JSONArray loadRecords = loadRecords(context);
        if (loadRecords == null) {
            return null;
        }
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CrashHandler.strings[28], loadRecords);
            jsonObject.put(CrashHandler.strings[24], AppInfo.getAppKey());
            jsonObject.put(CrashHandler.strings[25], CrashHandler.strings[15]);
            jsonObject.put(CrashHandler.strings[27], DeviceInfo.getDeviceInfo(context));
            final Map<String, String> extras = ExtraInfo.getExtras(context);
            final JSONObject jsonObject2 = new JSONObject(extras);
            if (jsonObject2.length() > 0) {
                jsonObject.put(CrashHandler.strings[26], jsonObject2);
            }
        }
        catch (Exception ex) {}
        return jsonObject;
    }

    /**
     * Returns null when the file is missing or empty, and also when reading or parsing fails,
     * since the exception is caught after jsonArray is still null. The file is read in 1024-byte
     * chunks, each turned into a string on its own.
     */
    private static JSONArray loadRecords(final Context context) {
        final File file = new File(context.getFilesDir(), CrashHandler.strings[0]);
        if (!file.exists()) {
            return null;
        }
        JSONArray jsonArray = null;
        FileInputStream openFileInput = null;
        try {
            openFileInput = context.openFileInput(CrashHandler.strings[0]);
            final byte[] b = new byte[1024];
            final StringBuffer sb = new StringBuffer();
            while (true) {
                final int read;
                if ((read = openFileInput.read(b)) == -1) {
                    break;
                }
                sb.append(new String(b, 0, read));
            }
            if (sb.toString().length() > 0) {
                jsonArray = new JSONArray(sb.toString());
            }
            return jsonArray;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return jsonArray;
        }
        finally {
            if (openFileInput != null) {
                try {
                    openFileInput.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
    }

    // Takes the in-process lock first, then a file lock shared with other processes; without the
    // file lock the in-process lock is given back.
    final boolean tryAcquireLock(final Context context) {
        if (context == null) {
            Logger.w(CrashHandler.strings[1], CrashHandler.strings[21]);
            return false;
        }
        boolean isSuccess = false;
        // tryLock does not wait; a lock held elsewhere in this process makes the method return
        // false at once.
        if (this.lock.tryLock()) {
            try {
                // FileChannel.tryLock returns null when another program holds the lock, which
                // counts as failure here.
                this.lockFile = context.openFileOutput(CrashHandler.strings[20], 0).getChannel().tryLock();
                isSuccess = (this.lockFile != null);
                return isSuccess;
            }
            catch (IOException e) {
                return false;
            }
            finally {
                // Any failure, null lock or IOException, gives the in-process lock back, so the
                // caller holds either both locks or neither.
                if (!isSuccess) {
                    this.lock.unlock();
                }
            }
        }
        return isSuccess;
    }

    public final void register(final Context context) {
        this.context = context;
        // Only the first call captures the previous handler, so a second register does not record
        // this instance as the one to forward to.
        if (this.defaultHandler == null) {
            this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Persists the flag only on a real change; the context is updated either way.
     */
    public final void enable(final Context context) {
        this.context = context;
        if (!this.enabled) {
            this.enabled = true;
            ShareStore.setEnabled(true);
        }
    }

    /**
     * Like enable, but a disabled handler skips recording and upload and still forwards crashes.
     */
    public final void disable(final Context context) {
        this.context = context;
        if (this.enabled) {
            this.enabled = false;
            ShareStore.setEnabled(false);
        }
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable t) {
        if (this.enabled) {
            Logger.i(CrashHandler.strings[1], CrashHandler.strings[3]);
            final Context context = this.context;
            // The empty prefix leaves the summary line as the throwable's own text.
            final JSONArray records = recordCrash(context, loadRecords(context), t, "");
            // Deleting, then saving, replaces the file with the merged array rather than appending
            // to it.
            deleteRecords(this.context);
            saveRecords(this.context, records);
            final CrashReportThread crashReportThread = new CrashReportThread(this);
            crashReportThread.start();
            try {
                // Waits at most two seconds for the upload thread before the crash continues to
                // the previous handler.
                crashReportThread.join(2000L);
            }
            catch (InterruptedException ex) {}
        }
        else {
            Logger.i(CrashHandler.strings[1], CrashHandler.strings[2]);
        }
        // The check on this prevents the handler from calling itself.
        if (this.defaultHandler != this) {
            this.defaultHandler.uncaughtException(thread, t);
        }
        // Rethrows the crash wrapped in a RuntimeException once the previous handler returns.
        throw new RuntimeException(t);
    }
}
