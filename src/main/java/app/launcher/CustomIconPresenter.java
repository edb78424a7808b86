/*
 * Applies a chosen icon pack either as the launcher-wide pack or as a custom icon for one launcher
 * item, and builds tinted preview drawables. The constructor keeps the caller's context, pack
 * list, controller, settings object, target and current package, and fetches its other
 * collaborators from the Koin root scope. onIconSelected handles a tapped entry: sentinel package
 * names open the request dialog, reset the icon or select no pack, while a real package is
 * resolved to its resources and queued as a CustomIconItem, or stored as a reference.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import java.util.List;
import java.util.Objects;

public final class CustomIconPresenter implements KoinComponent {
    public final AnalyticsManager analytics;
    public final Context context;
    public final DialogManager dialogManager;
    public final IconLoader2 iconCache;
    public final List<AppEntry> iconPacks;
    public final IconPackDialogController iconStore;
    public final String currentPackage;
    public final PackageManager packageManager;
    public final IconLoader2 packRepository;
    public final DialogBuilderHelper purchaseManager;

    public final AdaptiveIconSettings selectionListener;
    public final BackHandler toaster;

    public final DataItem iconTarget;

    /**
     * Koin lookups run here, so DialogManager, BackHandler, IconLoader2, DialogBuilderHelper and
     * AnalyticsManager must already be registered in the root scope before a presenter is built.
     */
    public CustomIconPresenter(
            Context context,
            List<AppEntry> list,
            IconPackDialogController iconPackDialogController,
            AdaptiveIconSettings selectionListener,
            DataItem iconTarget,
            String str
    ) {
        this.context = context;
        this.iconPacks = list;
        this.iconStore = iconPackDialogController;
        this.selectionListener = selectionListener;
        this.iconTarget = iconTarget;
        this.currentPackage = str;

        this.packageManager = context.getPackageManager();

        this.dialogManager = getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null);
        this.toaster = getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
        this.iconCache = getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(IconLoader2.class), null, null);
        // This loader comes from the settings object rather than Koin, taken from whatever it
        // exposes at construction time.
        this.packRepository = selectionListener.getIconLoader();
        this.purchaseManager = getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
        this.analytics = getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null);
    }

    /**
     * The "~more~" check runs before the target test, so it opens the request dialog in both
     * modes; a null target means the choice is the global pack, where "~none~" clears it to null.
     */
    public static final void onIconSelected(CustomIconPresenter customIconPresenter, AppEntry appEntry, DataItem launcherTarget) {
        if (Intrinsics.areEqual(appEntry.packageName, "~more~")) {
            customIconPresenter.dialogManager.enqueueNewDialog(true, false, 0, IconRequestDialogBuilder.INSTANCE);
        } else if (launcherTarget == null) {
            customIconPresenter.selectionListener.setIconPack(Intrinsics.areEqual(appEntry.packageName, "~none~") ? null : appEntry);
        } else {
            final String packageName = appEntry.packageName;
            // Per-item sentinels: "~reset~" passes null to drop the item's custom icon and logs
            // it, while "~none~" pins the item to the default icon source.
            if (Intrinsics.areEqual(packageName, "~reset~")) {
                customIconPresenter.iconStore.loadIconPackIcons(launcherTarget, null);
                customIconPresenter.analytics.logEvent("reset_custom_icon", new Bundle());
            } else if (Intrinsics.areEqual(packageName, "~none~")) {
                customIconPresenter.iconStore.loadIconPackIcons(launcherTarget, DefaultIconSource.INSTANCE);
            } else {
                IconPackDialogController.Companion companion = IconPackDialogController.Companion;
                Context context = customIconPresenter.context;
                Objects.requireNonNull(companion);
                Resources resources = null;
                try {
                    // Throws when the package is not installed; the catch leaves resources null so
                    // the fallbacks below decide what to apply.
                    Resources resourcesForApplication = context.getPackageManager().getResourcesForApplication(packageName);
                    resources = resourcesForApplication;
                } catch (Exception unused) {
                }
                if (resources != null) {
                    // The event records whether the picked pack is the current one, e.g. choosing
                    // currentPackage logs custom_icon_default_pack.
                    customIconPresenter.analytics.logEvent(Intrinsics.areEqual(packageName, customIconPresenter.currentPackage) ? "custom_icon_default_pack" : "custom_icon_different_pack", new Bundle());
                    BackHandler iconLoader = customIconPresenter.toaster;
                    ResourceResolver resourceResolver = new ResourceResolver(customIconPresenter.context, resources, packageName);
                    // A resolvable pack is not applied here; an item built from its resources and
                    // the target is queued on the back handler.
                    iconLoader.enqueue(new CustomIconItem(iconLoader.activity, resourceResolver, launcherTarget));
                } else if (Intrinsics.areEqual(packageName, customIconPresenter.currentPackage) && (launcherTarget instanceof AppEntry2)) {
                    // Only reset when the item currently carries a custom icon flag
                    if ((((AppEntry2) launcherTarget).flags & 64) == 64) {
                        customIconPresenter.iconStore.loadIconPackIcons(launcherTarget, null);
                        customIconPresenter.analytics.logEvent("reset_custom_icon", new Bundle());
                    }
                } else {
                    // Reached when an unresolvable pack is not the current one or the target is
                    // not an AppEntry2; the item keeps only a ShadowRef to the package name.
                    customIconPresenter.iconStore.loadIconPackIcons(launcherTarget, new ShadowRef(packageName));
                }
            }
        }
    }

    /**
     * Reads the theme's primaryColorThinAgainstWhite, falling back to 0 if it is missing, and
     * wraps the drawable with that color and white; the finally recycles the TypedArray even if
     * construction throws.
     */
    public static final Drawable createTintedDrawable(CustomIconPresenter customIconPresenter, Context context, Drawable drawable) {
        Objects.requireNonNull(customIconPresenter);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.primaryColorThinAgainstWhite});
        try {
            return new ScaledDrawable(context, drawable, obtainStyledAttributes.getColor(0, 0), ContextCompat.getColor(customIconPresenter.context, R.color.white));
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
