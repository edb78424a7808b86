/*
 * Draws a bitmap scaled about the centre of its bounds. onBoundsChange works out the inner
 * rectangle once per bounds change, and draw stretches the whole bitmap into it with one paint,
 * which setAlpha and setColorFilter update.
 */
package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Draws a bitmap centred in the bounds, shrunk to the given part of their width and height. */
public final class ScaledBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final float scale;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect target = new Rect();

    public ScaledBitmapDrawable(Bitmap bitmap, float scale) {
        this.bitmap = bitmap;
        this.scale = scale;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Half the unused share goes on each side: bounds of 100 by 80 with scale 0.8 give insets
        // of round(10)=10 and round(8)=8, so the bitmap fills 80 by 64. A scale above 1 makes the
        // insets negative, and the bitmap then spills past the bounds.
        int insetX = Math.round(bounds.width() * (1f - scale) / 2f);
        int insetY = Math.round(bounds.height() * (1f - scale) / 2f);
        target.set(bounds.left + insetX, bounds.top + insetY, bounds.right - insetX, bounds.bottom - insetY);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, null, target, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }
}
