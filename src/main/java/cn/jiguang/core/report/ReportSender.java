/*
 * Passes one JSON report to ReportCache.submitObject with the given context and adds nothing of
 * its own.
 */
package cn.jiguang.core.report;

import android.content.Context;

import cn.jiguang.cache.ReportCache;

import org.json.JSONObject;

public final class ReportSender {

    private ReportSender() {
    }

    public static void send(Context context, JSONObject report) {
        ReportCache.submitObject(context, report);
    }
}
