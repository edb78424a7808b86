package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;

/**
 * List entry for an installed application, keyed by its package name and user so each profile's
 * copy is a separate target.
 */
public final class AppInfoItem extends DataItem {
    public final ApplicationInfo appInfo;
    public final PackageManager packageManager;

    public AppInfoItem(AppComponent component, ApplicationInfo appInfo, PackageManager packageManager, UserHandle userHandle) {
        super(component, new ActivityTarget(appInfo.packageName, userHandle), SpannableUtils.asString(appInfo.loadLabel(packageManager)), 0, 8);
        this.appInfo = appInfo;
        this.packageManager = packageManager;
    }

    @Override
    public Drawable getIcon(Context context) {
        IconsHandler iconsHandler = IconsHandlerHolder.iconsHandler;
        Drawable appIcon = appInfo.loadIcon(packageManager);
        // Each call loads and rebuilds the icon bitmap through the current icon pack, so callers
        // should cache the result.
        Bitmap iconBitmap = iconsHandler.iconPackBuilder().createIcon(appIcon, IconShapes.DEFAULT, iconsHandler.shouldReshapeNonAdaptiveIcons(), true);
        return new BitmapDrawableWrapper(iconBitmap);
    }

    // Appended for WidgetUpdater: the same entry built from any item component, keyed as above (id 0, kind 8).
    public AppInfoItem(ItemComponent component, ApplicationInfo appInfo, PackageManager packageManager, UserHandle userHandle) {
        super(component, new ActivityTarget(appInfo.packageName, userHandle), new ItemKey(0, 8),
                SpannableUtils.asString(appInfo.loadLabel(packageManager)),
                SpannableUtils.asString(appInfo.loadLabel(packageManager)), null, 0, SortCategory.DEFAULT, 0, 0);
        this.appInfo = appInfo;
        this.packageManager = packageManager;
    }
}
