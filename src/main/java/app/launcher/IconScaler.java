package app.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Works out how much to shrink an icon so that icons of different shapes look the same size: the
 * icon is drawn into a square of the canvas size, the area its visible pixels cover is measured
 * row by row, and the scale brings that area down to a fixed share of the square.
 */
public final class IconScaler {
    /** Share of the square an icon may cover (a circle of 380 px on a 576 px canvas). */
    private static final float MAX_AREA_FACTOR = 380f / 576f;
    /** Pixels whose alpha is at most this count as transparent. */
    private static final int MIN_VISIBLE_ALPHA = 40;

    private final int size;
    private final Bitmap bitmap;
    private final Canvas canvas;
    private final int[] pixels;

    public IconScaler(int canvasSize) {
        this.size = canvasSize;
        this.bitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ALPHA_8);
        this.canvas = new Canvas(bitmap);
        this.pixels = new int[canvasSize];
    }

    /** A scale of at most 1 for the drawable; an icon with no visible pixel keeps scale 1. */
    public synchronized float scaleFor(Drawable drawable) {
        bitmap.eraseColor(Color.TRANSPARENT);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);

        // Area of the icon's outline: for each row the span from its first to its last visible pixel.
        long area = 0;
        for (int y = 0; y < size; y++) {
            bitmap.getPixels(pixels, 0, size, 0, y, size, 1);
            int first = -1;
            int last = -1;
            for (int x = 0; x < size; x++) {
                if (Color.alpha(pixels[x]) > MIN_VISIBLE_ALPHA) {
                    if (first == -1) first = x;
                    last = x;
                }
            }
            if (first != -1) area += last - first + 1;
        }
        if (area == 0) return 1f;

        final float maxArea = MAX_AREA_FACTOR * size * size;
        if (area <= maxArea) return 1f;
        return (float) Math.sqrt(maxArea / area);
    }
}
