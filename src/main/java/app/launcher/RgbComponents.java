package app.launcher;

import android.graphics.Color;

/**
 * The red, green and blue channels of a packed ARGB color, each scaled from 0..255 to 0..1 and
 * still sRGB-encoded; alpha is dropped.
 */
public final class RgbComponents {
    public final double r;
    public final double g;
    public final double b;

    public RgbComponents(int color) {
        this.r = Color.red(color) / 255.0;
        this.g = Color.green(color) / 255.0;
        this.b = Color.blue(color) / 255.0;
    }
}
