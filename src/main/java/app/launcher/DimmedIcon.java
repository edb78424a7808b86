package app.launcher;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;

/**
 * Draws an icon shrunk by a factor about the centre of its bounds, leaving an even margin around
 * it; a factor of 2/3 draws the icon at two thirds of the bounds' width and height.
 */
public final class DimmedIcon extends DrawableWrapper {
    public final float scale;

    public DimmedIcon(Drawable drawable, float scale) {
        super(drawable);
        this.scale = scale;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        int insetX = Math.round(bounds.width() * (1f - this.scale) / 2f);
        int insetY = Math.round(bounds.height() * (1f - this.scale) / 2f);
        getWrappedDrawable().setBounds(bounds.left + insetX, bounds.top + insetY, bounds.right - insetX, bounds.bottom - insetY);
    }
}
