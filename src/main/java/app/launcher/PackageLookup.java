/*
 * Wraps a Context's PackageManager. Two lookups forward directly and let NameNotFoundException
 * propagate, while isCallerInstantApp decides whether the current binder caller is an instant app.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import androidx.annotation.RecentlyNonNull;

public class PackageLookup {
    public final Context context;

    public PackageLookup(@RecentlyNonNull Context context) {
        this.context = context;
    }

    @RecentlyNonNull
    public PackageInfo getPackageInfo2(@RecentlyNonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        // Outside a binder call the calling uid equals our own. In that case, and for same-process
        // calls, the check is about this app itself.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return com.google.android.gms.common.wrappers.InstantApps.isInstantApp(context);
        } else if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
            // Before API 26 a foreign caller cannot be checked and counts as not instant. An
            // unknown uid gives a null name, which is also treated as not instant.
            String packageName = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (packageName == null) {
                return false;
            }
            return context.getPackageManager().isInstantApp(packageName);
        }
        return false;
    }

    @RecentlyNonNull
    public ApplicationInfo getApplicationInfo2(@RecentlyNonNull String str, int i) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(str, i);
    }
}
