package app.launcher;

import android.graphics.drawable.Drawable;

/**
 * A sort category shown by an icon. The scrollbar handle tints a copy of the icon and keeps it
 * here with the color it was tinted with, so it tints again only when the color changes.
 */
public class IconSection extends SortCategory {
    public final Drawable icon;
    /** The color of the last tint, or null when the icon was never tinted. */
    public Integer tintedColor;
    /** The mutated, tinted copy of the icon, set together with tintedColor. */
    public Drawable tintedIcon;

    public IconSection(Drawable icon) {
        super(0);
        this.icon = icon;
    }
}
