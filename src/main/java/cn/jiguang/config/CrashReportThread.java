/*
 * Background thread that CrashHandler starts after saving a crash. Under the handler's two-level
 * lock, it builds a report from the stored records and hands it to ReportCache as a one-element
 * array. It also receives the upload result as the UploadCallback, and only a zero result deletes
 * the stored records.
 */
package cn.jiguang.config;

import cn.jiguang.cache.ReportCache;
import cn.jiguang.cache.UploadCallback;
import cn.jiguang.log.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

final class CrashReportThread extends Thread implements UploadCallback {
    private static final String[] strings;
    /**
     * Source of the shared context and of the lock methods; the thread reads both through it.
     */
    final CrashHandler owner;

    static {
        final String[] array = new String[] {
            "", "", "", ""
        };
        // Each entry is XOR-decoded with a repeating five-value key.
        for (int n = 0; n < array.length; n++) {
            final char[] charArray = array[n].toCharArray();
            for (int j = 0; j < charArray.length; j++) {
                int key;
                switch (j % 5) {
                    case 0: {
                        key = 111;
                        break;
                    }
                    case 1: {
                        key = 119;
                        break;
                    }
                    case 2: {
                        key = 45;
                        break;
                    }
                    case 3: {
                        key = 127;
                        break;
                    }
                    default: {
                        key = 101;
                        break;
                    }
                }
                charArray[j] = (char)(charArray[j] ^ key);
            }
            array[n] = new String(charArray).intern();
        }
        strings = array;
    }

    CrashReportThread(final CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(final int i) {
        Logger.w(CrashReportThread.strings[0], CrashReportThread.strings[3] + i);
        if (i == 0) {
            CrashHandler.deleteRecords(this.owner.context);
        }
    }

    @Override
    public final void run() {
        // Without a registered context there is no file to read, so the thread only logs.
        if (this.owner.context == null) {
            Logger.w(CrashReportThread.strings[0], CrashReportThread.strings[1]);
            return;
        }
        // If another thread or process holds the lock, the report is skipped and the stored
        // records stay in place.
        if (this.owner.tryAcquireLock(this.owner.context)) {
            final JSONObject buildReport = CrashHandler.buildReport(this.owner.context);
            if (buildReport != null) {
                ReportCache.uploadArray(this.owner.context, new JSONArray().put(buildReport), this);
            }
            // The lock is released right after uploadArray returns, whether or not a report was
            // built.
            this.owner.releaseLock();
            return;
        }
        Logger.i(CrashReportThread.strings[0], CrashReportThread.strings[2]);
    }
}
