/*
 * Represents one Sesame shortcut as a launcher list item and derives its label, icon and click
 * action from the shortcut's type and package. Koin-backed lazy holders supply the inventory
 * database, launcher settings, icon settings and icon loader, and the constructor already forces
 * the first two to look up a cached label. createIcon first tries stored inventory icon bytes for
 * quick-search shortcuts and otherwise renders the Sesame-provided icon through the current icon
 * pack. bindView asks the connected Sesame frontend to run the shortcut's first action.
 */
package app.launcher;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.savesystem.Database;

import ninja.sesame.lib.bridge.v1.SesameFrontend;
import ninja.sesame.lib.bridge.v1.SesameShortcut;

public final class SesameShortcutItem extends DataItem {
    public static final Companion Companion = new Companion(null);
    public final SesameShortcut shortcut;
    public final ValueHolder databaseLazy;
    public final ValueHolder settingsLazy;
    public final ValueHolder bitmapCacheLazy;
    public final ValueHolder iconLoaderLazy;
    public final String cachedLabel;

    /**
     * The sort index becomes the item key together with the constant 3, and the label passed to
     * the superclass is the shortcut's plain label, not cachedLabel.
     */
    public SesameShortcutItem(final ItemComponent itemContext, final SesameShortcut sesameShortcut, int sortIndex) {
        super(
                itemContext,
                // shortcuts without a package belong to Sesame itself
                new ActivityTarget(sesameShortcut.packageName != null ? sesameShortcut.packageName : "ninja.sesame.app.edge",
                        itemContext.themeProvider.currentUser),
                new ItemKey(sortIndex, 3),
                sesameShortcut.plainLabel,
                "#",
                null,
                0,
                SortCategory.DEFAULT,
                0,
                0
        );
        this.shortcut = sesameShortcut;
        // The lazy holders must be assigned before the label lookup below, because getDatabase and
        // getSettings read them. Each initializer gets this item as its Koin owner.
        this.databaseLazy = LazyFactory.create(1, new DatabaseInitializer(this, null, null));
        this.settingsLazy = LazyFactory.create(1, new SettingsInitializer(this, null, null));
        this.bitmapCacheLazy = LazyFactory.create(1, new BitmapCacheInitializer(this, null, null));
        this.iconLoaderLazy = LazyFactory.create(1, new IconLoaderInitializer(this, null, null));
        String cachedLabelVal = null;
        // Suggestion and appComponent shortcuts skip the database query, so their cachedLabel
        // stays null.
        if (!Intrinsics.areEqual(sesameShortcut.type, "suggestion") &&
                !Intrinsics.areEqual(sesameShortcut.type, "appComponent")) {
            // The first inventory row for the package in the launcher's own user profile
            // supplies the label; an empty result leaves cachedLabel null.
            AppEntity appEntity = CollectionsKt.firstOrNull(this.getDatabase().inventoryDao().getAppsByPackageAndUser(sesameShortcut.packageName, this.getSettings().userSerial));
            cachedLabelVal = appEntity != null ? appEntity.label : null;
        }
        this.cachedLabel = cachedLabelVal;
    }

    @Override
    public boolean isConfigurable() {
        return true;
    }

    @Override
    public void bindView(ActionScope launcherViewModel, View view, HomeItem homeItem, Bundle bundle) {
        SesameIntegration sesame = launcherViewModel.getShortcutsManager().getSesameHelper();
        // Nothing happens unless Sesame is active and connected. Only the shortcut's first action
        // is run, and first throws if the actions list is empty. A false result from runAction
        // shows the generic error toast.
        if (sesame.isActiveAndConnected() && !SesameFrontend.runAction(sesame.context, CollectionsKt.first(this.shortcut.actions))) {
            Context sesameContext = sesame.context;
            ToastHelper.show(sesameContext, dralalio.launcher.R.string.error_unknown, sesameContext, 0);
        }
    }

    @Override
    public Drawable createIcon(Context context) {
        BitmapDrawableWrapper bmpDr = null;
        // Suggestions get a flat grey placeholder and never touch the database or the icon loader.
        if (Intrinsics.areEqual(this.shortcut.type, "suggestion")) {
            Context ctx = context;
            return new PlainIconDrawable(Colors.get(ctx, dralalio.launcher.R.color.grey_100));
        } else {
            if (Intrinsics.areEqual(this.shortcut.type, "quickSearch") && this.shortcut.packageName != null) {
                String pName = this.shortcut.packageName;
                String cName = this.shortcut.componentName;
                // A componentName that cannot be parsed yields null here, so the lookup uses a
                // null class. For example, "com.x/.Main" becomes the class name "com.x.Main".
                ComponentName component = cName != null ? ComponentName.unflattenFromString(cName) : null;
                cName = component != null ? component.getClassName() : null;
                Database db = this.getDatabase();

                AppDao dao = db.inventoryDao();
                long version = this.getSettings().userSerial;
                // The variable named version holds the user serial from settings, so icons are
                // matched per user profile.
                byte[] it = dao.getIconByPackageClassUser(pName, cName, version);
                byte[] searchedBytes = it;
                // fall back to the package's icon when the component has none
                if (it == null && cName != null) {
                    byte[] secondTry = dao.getIconByPackageClassUser(pName, null, version);
                    searchedBytes = secondTry;
                }
                it = searchedBytes;
                bmpDr = AdaptiveIconSettings.Companion.fromBytes(it);
            }

            // bmpDr is still null for every type other than quickSearch, for quickSearch without a
            // package, and whenever fromBytes gave null. In those cases the icon is built from the
            // Sesame icon URI, label and package, then redrawn through the current icon pack at
            // the configured size, reshaped or not as the icon settings say.
            if (bmpDr == null) {
                ShortcutIconProvider iconProvider = (ShortcutIconProvider) this.iconLoaderLazy.getValue();
                SesameShortcut item = this.shortcut;
                Drawable maybeDr = iconProvider.createIcon(item.iconUri, item.plainLabel, item.packageName);
                AdaptiveIconSettings settings = this.getBitmapCache();
                IconPack packV = settings.getIconPack();
                Bitmap createdBitmap = packV.createBitmap(maybeDr, settings.getIconSize(), settings.shouldReshapeNonAdaptiveIcons(), true);
                return new BitmapDrawableWrapper(createdBitmap);
            } else {
                return bmpDr;
            }
        }
    }

    /**
     * Each getter resolves through its lazy holder, whose initializer performs the Koin lookup.
     */
    public final LauncherSettings getSettings() {
        return (LauncherSettings) this.settingsLazy.getValue();
    }

    public final Database getDatabase() {
        return (Database) this.databaseLazy.getValue();
    }

    public final AdaptiveIconSettings getBitmapCache() {
        return (AdaptiveIconSettings) this.bitmapCacheLazy.getValue();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
