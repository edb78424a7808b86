package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon with a small badge in its bottom right corner, such as a shortcut's app icon on the
 * shortcut's own icon. The badge takes the given fraction of the icon's width and height.
 */
public class IconWithBadge extends Drawable {
    public final Drawable icon;
    public final Drawable badge;
    public final float badgeScale;

    public IconWithBadge(Drawable icon, Drawable badge, float badgeScale) {
        this.icon = icon;
        this.badge = badge;
        this.badgeScale = badgeScale;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.icon.setBounds(bounds);
        int width = Math.round(bounds.width() * this.badgeScale);
        int height = Math.round(bounds.height() * this.badgeScale);
        this.badge.setBounds(bounds.right - width, bounds.bottom - height, bounds.right, bounds.bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        this.icon.draw(canvas);
        this.badge.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        this.icon.setAlpha(alpha);
        this.badge.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.icon.setColorFilter(colorFilter);
        this.badge.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return this.icon.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.icon.getIntrinsicHeight();
    }
}
