/*
 * Builds the stop colours first, all in the base colour with the alpha rising from none to full
 * along the cube of each stop's position, then maps gravity to gradient end points given as
 * fractions of the size. A shader factory turns those fractions into pixels once the drawable's
 * size is known.
 */
package app.launcher;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;

/**
 * Scrims behind the status and navigation bars: the colour at the given edge fades out toward the
 * opposite edge along a cubic curve, which reads smoother than a linear gradient. The curve is
 * drawn with the given number of gradient stops.
 */
public final class ScrimDrawableFactory {
    private ScrimDrawableFactory() {
    }

    public static Drawable create(int baseColor, int numStops, int gravity) {
        // Fewer than two stops would make numStops - 1 zero below, and a gradient needs at least
        // two colours.
        numStops = Math.max(numStops, 2);
        PaintDrawable paintDrawable = new PaintDrawable();
        paintDrawable.setShape(new RectShape());
        final int[] stopColors = new int[numStops];
        int red = Color.red(baseColor);
        int green = Color.green(baseColor);
        int blue = Color.blue(baseColor);
        int alpha = Color.alpha(baseColor);
        for (int i = 0; i < numStops; i++) {
            // Example with 5 stops and alpha 255: x is 0, 0.25, 0.5, 0.75, 1, giving alphas 0, 3,
            // 31, 107, 255.
            float x = i * 1f / (numStops - 1);
            float opacity = Math.max(0f, Math.min(1f, (float) Math.pow(x, 3)));
            stopColors[i] = Color.argb((int) (alpha * opacity), red, green, blue);
        }
        final float x0;
        final float x1;
        final float y0;
        final float y1;
        // Stop 0 is transparent and sits at (x0, y0), so Gravity.LEFT puts the opaque end at x 0;
        // with neither LEFT nor RIGHT both x ends are 0 and the gradient does not vary across.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                x0 = 1;
                x1 = 0;
                break;
            case Gravity.RIGHT:
                x0 = 0;
                x1 = 1;
                break;
            default:
                x0 = 0;
                x1 = 0;
                break;
        }
        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                y0 = 1;
                y1 = 0;
                break;
            case Gravity.BOTTOM:
                y0 = 0;
                y1 = 1;
                break;
            default:
                y0 = 0;
                y1 = 0;
                break;
        }
        paintDrawable.setShaderFactory(new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Null positions space the stops evenly between the two ends.
                return new LinearGradient(width * x0, height * y0, width * x1, height * y1,
                        stopColors, null, Shader.TileMode.CLAMP);
            }
        });
        return paintDrawable;
    }
}
