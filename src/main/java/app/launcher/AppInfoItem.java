/*
 * Wraps an installed application as a list item whose target pairs the package name with a user
 * handle, and whose label is loaded through the package manager. getIcon runs the package's icon
 * through the shared icon handler's pack builder, and createIcon reuses it. bindView launches the
 * app in one of two ways. For a user other than the calling process's user, it uses LauncherApps
 * and the first launcher activity listed. Otherwise it uses the package manager's launch intent.
 */
package app.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.os.UserHandle;
import android.view.View;

import java.util.List;

public final class AppInfoItem extends DataItem {
    public final ApplicationInfo appInfo;
    public final PackageManager packageManager;
    private final UserHandle userHandle;

    public AppInfoItem(ItemComponent component, ApplicationInfo appInfo, PackageManager packageManager, UserHandle userHandle) {
        // The label comes from loadLabel and is turned into a plain string before reaching the
        // superclass.
        super(component, new ActivityTarget(appInfo.packageName, userHandle), SpannableUtils.asString(appInfo.loadLabel(packageManager)), 0, 8);
        this.appInfo = appInfo;
        this.packageManager = packageManager;
        this.userHandle = userHandle;
    }

    public Drawable getIcon(Context context) {
        IconsHandler iconsHandler = IconsHandlerHolder.iconsHandler;
        Drawable appIcon = appInfo.loadIcon(packageManager);
        // The icon gets the default shape, and non-adaptive icons are reshaped only when the
        // handler's setting asks for it.
        Bitmap iconBitmap = iconsHandler.iconPackBuilder().createIcon(appIcon, IconShapes.DEFAULT, iconsHandler.shouldReshapeNonAdaptiveIcons(), true);
        return new BitmapDrawableWrapper(iconBitmap);
    }

    /** The list icon is the icon-pack version built by getIcon. */
    @Override
    public Drawable createIcon(Context context) {
        return getIcon(context);
    }

    /** Opens the app's launch activity, if it has one, with the given launch options. */
    @Override
    public void bindView(ActionScope scope, View view, HomeItem item, Bundle bundle) {
        // A null handle is treated like the current user and takes the launch-intent path below.
        if (userHandle != null && !userHandle.equals(Process.myUserHandle())) {
            LauncherApps launcherApps = (LauncherApps) getContext().getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<LauncherActivityInfo> activities = launcherApps.getActivityList(appInfo.packageName, userHandle);
            // A package with no launcher activity for that user starts nothing, and the early
            // return keeps the local path from running as well.
            if (!activities.isEmpty()) {
                launcherApps.startMainActivity(activities.get(0).getComponentName(), userHandle, null, bundle);
            }
            return;
        }
        Intent launchIntent = packageManager.getLaunchIntentForPackage(appInfo.packageName);
        // getLaunchIntentForPackage gives null for packages without a launch activity, so such
        // items do nothing when bound.
        if (launchIntent != null) {
            // FLAG_ACTIVITY_NEW_TASK lets the start work even if getContext() is not an Activity
            // context.
            getContext().startActivity(launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), bundle);
        }
    }
}
