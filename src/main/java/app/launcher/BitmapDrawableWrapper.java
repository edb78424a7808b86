package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class BitmapDrawableWrapper extends Drawable {
    public static final GrayscaleDrawableCompanion Companion = new GrayscaleDrawableCompanion(null);
    public static final ValueHolder<ColorFilter> grayscaleFilter = LazyFactory.create(1, GrayscaleFilterSupplier.INSTANCE);
    public final Bitmap bitmap;
    public final Paint paint;
    public boolean ready;

    public static final class GrayscaleDrawableCompanion {
        public GrayscaleDrawableCompanion(DefaultConstructorMarker sentinelSeed) {
            super();
        }
    }

    public BitmapDrawableWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Flags 3 combine anti-aliasing (1) and bitmap filtering (2), so the bitmap is smoothed
        // when it is scaled.
        this.paint = new Paint(3);
        this.ready = true;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // A null source rect draws the whole bitmap, stretched to fill the current bounds.
        canvas.drawBitmap(this.bitmap, (Rect) null, bounds, this.paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return this.bitmap.getHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        // Minimum size follows the current bounds, not the bitmap's own size.
        return getBounds().height();
    }

    @Override
    public int getMinimumWidth() {
        return getBounds().width();
    }

    @Override
    public int getOpacity() {
        // Callers assume the bitmap may hold transparent pixels.
        return android.graphics.PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int i) {
        // Alpha changes throw, so callers cannot fade this drawable.
        throw new UnsupportedOperationException();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    // ---- The gray filter state, as AppEntry2 names it ----
    /** The filter that draws the icon in gray, as when the app is paused or suspended. */
    public static final ValueHolder<ColorFilter> grayFilter = grayscaleFilter;
    /** Whether the icon is drawn in its colors (true) or through the gray filter. */
    public boolean colored = true;
}
