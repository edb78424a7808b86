package app.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * The icon look currently chosen: drawables are redrawn through the icon loader, in the current
 * shape, at the size asked for.
 */
public final class IconPack {
    public final IconLoader2 loader;

    public IconPack(IconLoader2 loader) {
        this.loader = loader;
    }

    /**
     * Draws the drawable as an icon of size pixels square. With reshape, non-adaptive icons are
     * drawn in the current icon shape; with wrapLegacy they sit on a backing of that shape.
     */
    public Bitmap createBitmap(Drawable drawable, int size, boolean reshape, boolean wrapLegacy) {
        Bitmap icon = loader.renderAdaptiveIcon(drawable, reshape, wrapLegacy);
        if (icon.getWidth() == size && icon.getHeight() == size) {
            return icon;
        }
        return Bitmap.createScaledBitmap(icon, size, size, true);
    }
}
