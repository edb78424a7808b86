package app.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Draws icons as the launcher's icon settings say: through the current icon pack, in its shape. */
public final class IconsHandler {

    /** The icon settings, read from Koin's root scope on each use so a changed pack is picked up. */
    public AdaptiveIconSettings settings() {
        return (AdaptiveIconSettings) org.koin.core.context.GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(AdaptiveIconSettings.class), null, null);
    }

    /** Whether icons that are not adaptive are redrawn in the current shape. */
    public boolean shouldReshapeNonAdaptiveIcons() {
        return settings().shouldReshapeNonAdaptiveIcons();
    }

    /** A builder over the current icon pack. */
    public Builder iconPackBuilder() {
        AdaptiveIconSettings settings = settings();
        return new Builder(settings.getIconPack(), settings.getIconSize());
    }

    public static final class Builder {
        public final IconPack pack;
        public final int iconSize;

        public Builder(IconPack pack, int iconSize) {
            this.pack = pack;
            this.iconSize = iconSize;
        }

        /** Draws the drawable as an icon of the launcher's icon size in the shape asked for. */
        public Bitmap createIcon(Drawable drawable, IconShapes shape, boolean reshape, boolean wrapLegacy) {
            return pack.createBitmap(drawable, iconSize, reshape, wrapLegacy);
        }
    }
}
