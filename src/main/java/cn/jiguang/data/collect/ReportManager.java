/*
 * When the connection logs in, starts the server config fetch, a tag cache sync for this package
 * and one cell info collection. The collection's callback unregisters its listener and passes any
 * cells it collected to ReportCache.
 */
package cn.jiguang.data.collect;

import android.content.Context;

import cn.jiguang.cache.ReportCache;
import cn.jiguang.cellinfo.CellInfoCallback;
import cn.jiguang.cellinfo.CellInfoCollector;
import cn.jiguang.config.ServerConfigFetcher;
import cn.jiguang.config.TagCacheSync;

/** Starts the collectors that report once the connection has logged in. */
public final class ReportManager {

    private ReportManager() {
    }

    public static void onLogin(final Context context) {
        ServerConfigFetcher.start(context);
        new TagCacheSync(context, context.getPackageName()).start();
        // A one-element array lets the anonymous callback reach the collector that its own
        // constructor call is creating. A plain local variable would not yet be assigned at that
        // point.
        final CellInfoCollector[] collector = new CellInfoCollector[1];
        collector[0] = new CellInfoCollector(context, new CellInfoCallback() {
            @Override
            public void onCellInfoCollected() {
                collector[0].unregisterListener();
                if (collector[0].getCellInfos() != null) {
                    ReportCache.submitArray(context, collector[0].getCellInfos());
                }
            }
        });
        collector[0].collectCellInfo();
    }
}
