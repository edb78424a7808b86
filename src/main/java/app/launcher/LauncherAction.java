/*
 * Models an action entry on the launcher's home list: a titled item with an optional icon and
 * click handler, keyed by the given id and targeting the launcher's own package for the current
 * user. bindView hands the clicked view, the related item and the arguments to the click listener.
 * createIcon either asks a tinted icon set for a drawable or scales the source icon against a
 * theme color and wraps it through the icon loader. The second constructor fills in defaults from
 * a bit mask before delegating to the first.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.Unit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import dralalio.launcher.R;

public class LauncherAction extends DataItem {
    public final ClickListener<LauncherAction, View, HomeItem, Bundle, Unit> clickListener;
    public final Drawable icon;
    public final boolean selectable;
    public final boolean hidden;
    /**
     * Fixed at true and never reassigned, so shouldRefresh always reports true.
     */
    public final boolean enabled = true;
    /** The icon's tint in tinted icon sets, kept as the item's group; 0 picks the default grey. */
    public final int level = getGroup();

    public LauncherAction(ItemComponent ctx, String title, Drawable icon, ClickListener<LauncherAction, View, HomeItem, Bundle, Unit> clickListener, int id, boolean hidden, boolean selectable) {
        super(ctx, new ActivityTarget("dralalio.launcher", ctx.themeProvider.currentUser), new ItemKey(id, 6), title, "#", null, -1, new TextSection(title), 0, 0);
        this.icon = icon;
        this.clickListener = clickListener;

        this.hidden = hidden;
        this.selectable = selectable;
    }

    @Override
    public void bindView(ActionScope viewModel, View level, HomeItem relatedAction, Bundle params) {
        // Without a click listener, binding does nothing.
        if (clickListener != null) {
            clickListener.apply(this, level, relatedAction, params);
        }
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public Drawable createIcon(Context ctx) {
        Drawable source;
        // Items built without an icon get no icon, and neither tinting nor wrapping is tried.
        if ((source = icon) == null) return null;

        // Tinted icon sets draw the icon in the item's color, grey by default
        IconOverride iconOverride = getScope().launcherServices.getUserProfile();
        if (iconOverride instanceof TintedLauncherIcons) {
            TintedLauncherIcons host = (TintedLauncherIcons) iconOverride;
            // A nonzero level is passed straight through as the color int; grey_600 is resolved
            // from the icon set's own context, not from ctx.
            return host.createDrawable((level == 0) ? ContextCompat.getColor(host.context, R.color.grey_600) : level);
        }

        // If the theme lacks the attribute, getColor(0, 0) yields 0; the finally recycles the
        // TypedArray even when ScaledDrawable throws.
        TypedArray array = ctx.obtainStyledAttributes(new int[]{R.attr.primaryColorThinAgainstWhite});
        ScaledDrawable scaledDrawable;
        try {
            scaledDrawable = new ScaledDrawable(ctx, source, array.getColor(0, 0), ContextCompat.getColor(this.getScope().context, R.color.white));
        } finally {
            array.recycle();
        }

        // Return wrapped drawable
        return IconLoader2.wrapIcon(getScope().launcherServices.getIconLoader(), scaledDrawable, IconStyle.DEFAULT, false, 4);
    }

    @Override
    public boolean shouldRefresh() {
        return enabled;
    }

    @Override
    public boolean isPersistable() {
        return hidden;
    }

    // Each set bit in defaults replaces the matching argument with its default value
    public LauncherAction(ItemComponent ctx, int titleRes, String title, int iconRes, Drawable icon, ClickListener clickListener, int id, boolean hidden, boolean selectable, int defaults) {
        // For example, defaults 0x24 loads the title from titleRes and drops the click listener;
        // also setting 2 makes it load resource 0 instead of titleRes. Bits 0x10 and 8 work the
        // same way for the icon, and 0x40, 0x80 and 0x100 reset id, hidden and selectable.
        this(ctx,
                (defaults & 4) != 0 ? ctx.context.getString((defaults & 2) != 0 ? 0 : titleRes) : title,
                (defaults & 0x10) != 0 ? ContextCompat.getDrawable(ctx.context, (defaults & 8) != 0 ? 0 : iconRes) : icon,
                (defaults & 0x20) != 0 ? null : clickListener,
                (defaults & 0x40) != 0 ? 0 : id,
                (defaults & 0x80) != 0 ? false : hidden,
                (defaults & 0x100) == 0 ? selectable : false);
    }
}
