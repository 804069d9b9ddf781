/*
 * Lists the packages installed on the device through the PackageManager as CacheEntry objects,
 * optionally without system apps; the list is new on each call.
 */
package cn.jiguang.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;

/** The packages installed on the device, from the PackageManager. */
public final class CacheStore {

    private CacheStore() {
    }

    public static ArrayList<CacheEntry> getEntries(Context context, boolean skipSystem) {
        ArrayList<CacheEntry> entries = new ArrayList<>();
        // Flag 0 asks for no extra package details; only the package name is kept.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            // A package without applicationInfo counts as non-system, so it stays in the list even
            // when skipSystem is true.
            boolean system = info.applicationInfo != null
                    && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (!skipSystem || !system) {
                entries.add(new CacheEntry(info.packageName));
            }
        }
        return entries;
    }
}
