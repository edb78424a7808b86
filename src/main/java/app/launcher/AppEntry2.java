/*
 * Represents one installed app as a launcher list item. The constructors turn an AppInfo, or a
 * stored AppEntity, into the base item's fields, a component-and-user key, bit flags and two
 * intent holders. The launch, icon, uninstall and details methods all read that key and those
 * flags. Launching starts the activity directly for the current user's apps and goes through
 * LauncherApps for any other profile. The field initializers for context and isSystemApp run right
 * after the super call, so they see the base item already set up.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import java.util.List;

public final class AppEntry2 extends DataItem {
    public final ComponentUserKey appInfo;
    /**
     * Holds, through getValue, a launcher MAIN intent aimed at the app's component, with NEW_TASK
     * so it can be started from a non-activity context.
     */
    public final ValueHolder mainIntent;
    /**
     * Holds the app-usage settings intent, or null when the API-28 check fails or no resolving
     * activity's application has any flags set.
     */
    public final ValueHolder usageSettingsIntent;
    public final long lastUpdated;
    /**
     * True only when the app belongs to the user the theme provider reports as current; bindView
     * uses it to choose how to start the app.
     */
    public final boolean isLaunchable;
    /**
     * Raw bit flags from AppInfo: 0x8 marks disabled, 0x40 locked, any of 0x80/0x100/0x400 grays
     * the icon, and either of 0x100/0x200 blocks removal.
     */
    public final int flags;
    public final boolean disabled;

    /**
     * Builds the target from the package name and the user handle that the theme provider maps
     * info.user to.
     */
    public AppEntry2(ItemComponent deps, AppInfo info) {
        this(deps, info, new ActivityTarget(info.packageName,
                deps.themeProvider.getUserHandle(info.user)));
    }

    // The super call and the component key share one target.
    private AppEntry2(ItemComponent deps, AppInfo info, ActivityTarget target) {
        super(deps, target,
                new ItemKey(info.position, 0), info.label, info.installTime,
                null, info.category,
                new InstallTimeKey(info.installTime),
                info.icon, info.sortKey);
        ComponentUserKey u = new ComponentUserKey(target, info.component);
        appInfo = u;
        flags = info.flags;
        // For example, flags 0x48 gives disabled true and isLocked true.
        disabled = (flags & 8) != 0;
        mainIntent = LazyFactory.create(1, () ->
                new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(u.component)
                        .setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                                Intent.FLAG_ACTIVITY_NEW_TASK));
        usageSettingsIntent = LazyFactory.create(1, () -> {
            Intent intent = null;
            // When this check fails, the holder yields null.
            if (ApiLevels.isAtLeastApi28) {
                Intent usageIntent = new Intent(Settings.ACTION_APP_USAGE_SETTINGS)
                        .putExtra(Intent.EXTRA_PACKAGE_NAME, appInfo.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PackageManager packageManager = getContext().getPackageManager();
                List<ResolveInfo> activities = packageManager.queryIntentActivities(usageIntent, 0);
                boolean found = false;
                // Null entries along the chain are skipped, and the first match ends the search;
                // an empty result list leaves the intent null.
                for (ResolveInfo resolveInfo : activities) {
                    ActivityInfo activityInfo = resolveInfo != null ? resolveInfo.activityInfo : null;
                    ApplicationInfo applicationInfo = activityInfo != null ? activityInfo.applicationInfo : null;
                    if (applicationInfo != null && applicationInfo.flags != 0) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    intent = usageIntent;
                }
            }
            return intent;
        });
        lastUpdated = info.lastUpdated;
        order = info.order;
        // Compares against the resolved user stored in appInfo, not the raw info.user.
        isLaunchable = deps.themeProvider.currentUser.equals(appInfo.user);
    }

    /**
     * Converts the stored entity to AppInfo first, so both public constructors share the same
     * setup.
     */
    public AppEntry2(ItemComponent deps, AppEntity data) {
        this(deps, new AppInfo(data));
    }

    /**
     * Passes the view's screen rect as source bounds when a view is given, then reports the launch
     * to LaunchRouter; the report is skipped if starting throws.
     */
    @Override
    public void bindView(ActionScope s, View view, HomeItem item, Bundle options) {
        try {
            if (isLaunchable) {
                Intent intent = (Intent) mainIntent.getValue();
                intent.setSourceBounds(view != null ? ViewUtilsKt.getScreenRect(view) : null);
                ContextCompat.startActivity(getContext(), (Intent) mainIntent.getValue(), options);
            } else {
                s.updater.activityLauncher.launcherApps.startMainActivity(appInfo.component, appInfo.user,
                        view != null ? ViewUtilsKt.getScreenRect(view) : null, options);
            }
            LaunchRouter.onItemLaunched(s, this, item);
        } catch (Exception e) {
            // On any failure, shows a not-available toast when the item is removable or there is
            // no view; otherwise it opens the details dialog.
            if (isRemovable() || view == null) {
                ToastHelper.show(getContext(), R.string.error_app_not_available, getContext(), 0);
            } else {
                s.dialogManager.showDetailsDialog(this, false, true);
            }
        }
    }

    /**
     * Decodes the icon bytes stored under this item's id. Returns null when nothing is stored,
     * when decoding yields nothing, or when any step throws.
     */
    @Override
    public Drawable createIcon(Context context) {
        BitmapDrawableWrapper wrapper = null;
        try {
            byte[] data = getScope().database.inventoryDao().getIconById(getItemKey().getId());
            if (data != null) {
                final AdaptiveIconSettings.Companion companion = AdaptiveIconSettings.Companion;
                wrapper = companion.decode(data);
                if (wrapper != null) {
                    // The icon stays colored only when none of bits 0x80, 0x100 or 0x400 is set.
                    // For example, flags 0x100 gives 0x100 & 0x580 = 0x100, so the gray filter is
                    // applied.
                    boolean colored = (flags & 0x580) == 0;
                    // The filter is swapped and the drawable redrawn only when the coloring
                    // actually changes.
                    if (wrapper.colored != colored) {
                        wrapper.colored = colored;
                        wrapper.paint.setColorFilter(colored ? null
                                : (ColorFilter) ((ValueHolder) BitmapDrawableWrapper.grayFilter).getValue());
                        wrapper.invalidateSelf();
                    }
                }
            }
        } catch (Exception ignored) {}
        return wrapper;
    }

    @Override
    public boolean isLocked() {
        return (flags & 0x40) == 64;
    }

    @Override
    public boolean isFolder() {
        return !disabled;
    }

    @Override
    public boolean isWidget() {
        return isRemovable();
    }

    @Override
    public boolean isRemovable() {
        // Removable only when neither 0x100 nor 0x200 is set; for example, flags 0x200 gives
        // false.
        return (flags & 0x300) == 0;
    }

    /**
     * Asks the system to uninstall the app for its user. It first tries ACTION_DELETE, with the
     * class name as the URI fragment. If no activity handles that, it tries
     * ACTION_UNINSTALL_PACKAGE with the plain package URI.
     */
    @Override
    public void onBindScope(ActionScope s) {
        Uri uri = Uri.parse("package:" + appInfo.getPackageName());
        try {
            Intent intent = new Intent(Intent.ACTION_DELETE, uri)
                    .setData(Uri.fromParts("package", appInfo.getPackageName(), appInfo.getClassName()))
                    .putExtra(Intent.EXTRA_USER, appInfo.user)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            try {
                Intent i = new Intent(Intent.ACTION_UNINSTALL_PACKAGE, uri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(i);
            } catch (ActivityNotFoundException e) {
                // Reached only when neither intent resolves; the user sees a toast and the
                // exception is logged.
                Toast.makeText(getContext(),
                        getContext().getString(R.string.error_app_not_available), Toast.LENGTH_SHORT).show();
                ErrorLogger.logWithLevel(e, null, 1);
            }
        }
    }

    /**
     * Opens the system app-details screen for this component and user within the given bounds. A
     * missing activity and any other error each show a different toast.
     */
    @Override
    public void onLayout(ActionScope s, Rect bounds, Bundle options) {
        ActivityLauncher launcher = s.updater.activityLauncher;
        try {
            launcher.launcherApps.startAppDetailsActivity(appInfo.component, appInfo.user, bounds, options);
        } catch (ActivityNotFoundException e) {
            Context launcherContext = launcher.context;
            ToastHelper.show(launcherContext, R.string.error_app_not_available, launcherContext, 0);
        } catch (Exception e) {
            Toast.makeText(launcher.context, R.string.error_unknown, Toast.LENGTH_SHORT).show();
        }
    }

    /** The component and user of this app. */
    public final ComponentUserKey getComponentKey() {
        return appInfo;
    }

    // Appended (AppOptionsSheet): the context, and whether the app is part of the system image
    // (so it cannot be uninstalled).
    public final Context context = getContext();

    public final boolean isSystemApp = isSystemPackage(context, getHost().packageName);

    /**
     * True when the package carries FLAG_SYSTEM; a package the package manager cannot find counts
     * as not a system package.
     */
    static boolean isSystemPackage(Context context, String packageName) {
        try {
            return (context.getPackageManager().getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Appended (SortOrder): the app's place in the user's own order of the list (0 when none).
    public final int order;

    public final int getOrder() {
        return order;
    }
}
