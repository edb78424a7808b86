package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * An icon set whose every icon is drawn in one color rather than loaded from a package: the icon
 * for a color is a plain drawable of that color mixed with the set's tint.
 */
public interface TintableIcons {
    Drawable createDrawable(int color);
}
