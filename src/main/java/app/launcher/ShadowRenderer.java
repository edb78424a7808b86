package app.launcher;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws an icon with its two shadows, sized for icons of one size: a blurred ambient shadow under
 * the icon and a key shadow of the same blur shifted down.
 */
public final class ShadowRenderer {
    /** Blur radius per pixel of icon size. */
    public static final float BLUR_FACTOR = 1.5f / 48;
    /** Downward shift of the key shadow per pixel of icon size. */
    public static final float KEY_SHADOW_DISTANCE = 1f / 48;

    public final int iconSize;
    public final Paint blurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /** The blur for icons of iconSize. */
    public final BlurMaskFilter defaultBlurMaskFilter;

    public ShadowRenderer(int iconSize) {
        this.iconSize = iconSize;
        this.defaultBlurMaskFilter = new BlurMaskFilter(iconSize * BLUR_FACTOR, BlurMaskFilter.Blur.NORMAL);
    }

    /**
     * Draws the ambient shadow, the key shadow and then the icon itself into out; the alphas are
     * 0-255.
     */
    public synchronized void render(Bitmap icon, BlurMaskFilter blurMaskFilter, int ambientAlpha, int keyAlpha, Canvas out) {
        int[] offset = new int[2];
        blurPaint.setMaskFilter(blurMaskFilter);
        Bitmap shadow = icon.extractAlpha(blurPaint, offset);

        drawPaint.setAlpha(ambientAlpha);
        out.drawBitmap(shadow, offset[0], offset[1], drawPaint);

        drawPaint.setAlpha(keyAlpha);
        out.drawBitmap(shadow, offset[0], offset[1] + KEY_SHADOW_DISTANCE * iconSize, drawPaint);

        drawPaint.setAlpha(255);
        out.drawBitmap(icon, 0, 0, drawPaint);
    }
}
