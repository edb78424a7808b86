/*
 * Supplies flat coloured icons in place of real app and shortcut icons. Each icon is a
 * PlainIconDrawable whose colour mixes a fixed tint with the entity's stored colour. Both lookups
 * treat a stored colour of 0 as unset and fall back to the grey_600 resource colour.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.graphics.drawable.Drawable;

import dralalio.launcher.R;

public final class TintedLauncherIcons extends IconOverride implements TintableIcons {
    public static final CompanionTag Companion = new CompanionTag(null);
    /**
     * Fixed first argument to Colors.mix, shared by every icon this class creates.
     */
    public final int tint = 1426063359;

    public TintedLauncherIcons(Context context) {
        // The superclass gets the context's resources, an empty map and a scale argument of 1.0.
        super(context, context.getResources(), "~dots~", java.util.Collections.emptyMap(), null, null, null, 1.0f);
    }

    public final Drawable createDrawable(int color) {
        return new PlainIconDrawable(Colors.mix(this.tint, color));
    }

    @Override
    public Drawable getIconDrawable(LauncherActivityInfo launcherActivityInfo, AppEntity sv) {
        Integer num = null;
        // A stored colour of 0 counts as absent, so num stays null and grey_600 is used.
        if (!(sv.iconColor == 0)) {
            num = sv.iconColor;
        }
        return createDrawable(num == null ? ContextCompat.getColor(context, R.color.grey_600) : num.intValue());
    }

    @Override
    public Drawable getIconDrawableFor(ShortcutEntity componentKey) {
        Integer num = null;
        Integer valueOf = null;
        // The fallback order is iconColor, then originalIconColor, then grey_600; for example,
        // iconColor 0 with a nonzero originalIconColor uses originalIconColor.
        if (!(componentKey.iconColor == 0)) {
            valueOf = componentKey.iconColor;
        }
        if (valueOf == null) {
            if (!(componentKey.originalIconColor == 0)) {
                num = componentKey.originalIconColor;
            }
            valueOf = num == null ? Integer.valueOf(ContextCompat.getColor(context, R.color.grey_600)) : num;
        }
        return createDrawable(valueOf.intValue());
    }

    public static final class CompanionTag {
        public CompanionTag(DefaultConstructorMarker marker) {
        }
    }
}
