/*
 * Keeps a volatile report-needed flag that starts true, and reads the timestamp for reports from
 * AppInfo.
 */
package cn.jiguang.core.state;

import cn.jiguang.store.AppInfo;

/** Whether a report is still due, and the time reports are stamped with. */
public final class ReportState {
    /**
     * Volatile so a change made on one thread is seen on the others.
     */
    private static volatile boolean reportNeeded = true;

    private ReportState() {
    }

    public static long getTimestamp() {
        return AppInfo.getTimestamp();
    }

    public static void setReportNeeded(boolean needed) {
        reportNeeded = needed;
    }
}
