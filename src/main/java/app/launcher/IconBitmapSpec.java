package app.launcher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * How an icon pack shapes an icon it lacks, for one canvas size: the pack's back image drawn
 * under the scaled system icon, its mask cut out of the icon and its upon image drawn over it.
 * A pack without any of the three can't shape icons, which marks the spec unavailable.
 */
public final class IconBitmapSpec {
    public final int width;
    public final int height;
    public final boolean unavailable;
    public final Drawable background;
    public final Drawable foreground;
    public final Bitmap mask;
    /** Bounds of the scaled system icon inside the canvas. */
    public final float left;
    public final float top;
    public final float iconWidth;
    public final float iconHeight;

    public IconBitmapSpec(IconOverride iconOverride, int size) {
        this.width = size;
        this.height = size;
        this.background = bounded(iconOverride.getDrawable(iconOverride.back), size);
        this.foreground = bounded(iconOverride.getDrawable(iconOverride.upon), size);
        final Drawable maskDrawable = iconOverride.getDrawable(iconOverride.mask);
        this.mask = maskDrawable instanceof BitmapDrawable ? ((BitmapDrawable) maskDrawable).getBitmap() : null;
        this.unavailable = background == null && foreground == null && mask == null;
        // The system icon is scaled by the pack's factor and centred.
        this.iconWidth = size * iconOverride.scale;
        this.iconHeight = size * iconOverride.scale;
        this.left = (size - iconWidth) / 2f;
        this.top = (size - iconHeight) / 2f;
    }

    private static Drawable bounded(Drawable drawable, int size) {
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
        }
        return drawable;
    }
}
