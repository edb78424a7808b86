/*
 * Wraps another drawable so that it is tinted once, drawn over a solid background color, and shown
 * as a centered square scaled by a factor. The constructor copies the wrapper's visibility, state
 * and level onto the inner drawable. onBoundsChange recomputes the inner bounds on each resize,
 * and draw fills the canvas before drawing the inner drawable on top. Size queries come from the
 * inner drawable.
 */
package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class TintedScaledDrawable extends Drawable {

    public final Drawable drawable;
    public final int tintColor;
    public final float scale;

    public TintedScaledDrawable(Drawable drawable, int color, int tintColor, float scale) {
        this.tintColor = tintColor;
        this.drawable = drawable;
        this.scale = scale;

        // color tints the inner drawable, while tintColor is the background that draw fills.
        this.drawable.setTint(color);
        this.drawable.setVisible(isVisible(), true);
        this.drawable.setState(getState());
        this.drawable.setLevel(getLevel());
        this.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // drawColor fills the canvas's whole clip, not only these bounds.
        canvas.drawColor(tintColor);
        drawable.draw(canvas);
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return drawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return drawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Compute the scaled bounds
        if (bounds != null) {
            float centerX = bounds.exactCenterX();
            float centerY = bounds.exactCenterY();
            float size = bounds.width();
            // The square's side comes from the width alone; a 100x60 rect centered at (50,30) with
            // scale 0.5 gives a half size of 25 and bounds (25,5,75,55).
            float scaledHalfSize = size / 2f * scale;
            Rect scaledBounds = new Rect((int) (centerX - scaledHalfSize), (int) (centerY - scaledHalfSize),
                    (int) (centerX + scaledHalfSize), (int) (centerY + scaledHalfSize));
            drawable.setBounds(scaledBounds);
        }
    }

    @Override
    public int getAlpha() {
        return 0xFF;
    }

    @Override
    public void setAlpha(int alpha) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        throw new UnsupportedOperationException();
    }
}
