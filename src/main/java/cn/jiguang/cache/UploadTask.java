/*
 * Carries a context, a JSON array of reports and an SDK name to ReportCache.sendReports, so that
 * work can run on whatever thread or executor runs this task.
 */
package cn.jiguang.cache;

import android.content.Context;

import org.json.JSONArray;

/** Adds reports to the cache and uploads it, off the caller's thread. */
final class UploadTask implements Runnable {
    private final Context context;
    private final JSONArray data;
    private final String sdkName;

    UploadTask(Context context, JSONArray data, String sdkName) {
        this.context = context;
        this.data = data;
        this.sdkName = sdkName;
    }

    @Override
    public void run() {
        ReportCache.sendReports(context, data, sdkName);
    }
}
