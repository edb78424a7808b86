package app.launcher;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon made the adaptive way from a plain foreground: a solid background under the foreground,
 * which is kept inside the middle two thirds as an adaptive icon's safe zone is, all clipped to a
 * circle. The icon loader shades it like a system adaptive icon.
 */
public class CustomAdaptiveDrawable extends Drawable {
    /** The part of the icon the foreground may take, as the adaptive icon safe zone (66 of 108). */
    public static final float SAFE_ZONE = 66f / 108f;

    public final Drawable foreground;
    public final int backgroundColor;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public CustomAdaptiveDrawable(Drawable foreground, int backgroundColor) {
        this.foreground = foreground.mutate();
        this.backgroundColor = backgroundColor;
        this.backgroundPaint.setColor(backgroundColor);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = Math.round(bounds.width() * SAFE_ZONE);
        int height = Math.round(bounds.height() * SAFE_ZONE);
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        this.foreground.setBounds(left, top, left + width, top + height);
        this.clip.reset();
        this.clip.addCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        int save = canvas.save();
        canvas.clipPath(this.clip);
        canvas.drawPaint(this.backgroundPaint);
        this.foreground.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        this.backgroundPaint.setAlpha(alpha);
        this.foreground.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.backgroundPaint.setColorFilter(colorFilter);
        this.foreground.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
