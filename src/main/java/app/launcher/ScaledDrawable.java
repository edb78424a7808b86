package app.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * An icon on a round badge: a circle filled with the background colour and the drawable centred
 * on it at scale times the badge's size, tinted with the foreground colour. A foreground colour of
 * 0 leaves the drawable's own colours.
 */
public class ScaledDrawable extends Drawable {
    /** The part of the badge the icon covers when the caller gives no scale. */
    public static final float DEFAULT_SCALE = 0.6f;

    public final Context context;
    public final Drawable drawable;
    public final int foregroundColor;
    public final int backgroundColor;
    public final float scale;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public ScaledDrawable(Context context, Drawable drawable, int foregroundColor, int backgroundColor, float scale) {
        this.context = context;
        // Mutated so the tint does not reach other users of the same resource.
        this.drawable = drawable.mutate();
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.scale = scale;
        if (foregroundColor != 0) {
            this.drawable.setTint(foregroundColor);
        }
        backgroundPaint.setColor(backgroundColor);
    }

    public ScaledDrawable(Context context, Drawable drawable, int foregroundColor, int backgroundColor) {
        this(context, drawable, foregroundColor, backgroundColor, DEFAULT_SCALE);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int width = Math.round(bounds.width() * scale);
        int height = Math.round(bounds.height() * scale);
        int left = bounds.left + (bounds.width() - width) / 2;
        int top = bounds.top + (bounds.height() - height) / 2;
        drawable.setBounds(left, top, left + width, top + height);
        clip.reset();
        clip.addCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                Math.min(bounds.width(), bounds.height()) / 2f, backgroundPaint);
        // An icon scaled past the badge is cut at its edge.
        int save = canvas.save();
        canvas.clipPath(clip);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(Math.round(Color.alpha(backgroundColor) * alpha / 255f));
        drawable.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        drawable.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
