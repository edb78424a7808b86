/*
 * Reads a color given as three or four JSON numbers, bare or wrapped in an array, and packs it
 * into an ARGB int. Components that are all at most 1 are treated as fractions and scaled to the
 * 0..255 range.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.Color;

public class ColorParser implements NumericFunction {
    public static final ColorParser INSTANCE = new ColorParser();

    public Object readColor(JsonReader reader, float scale) throws java.io.IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        // A fourth number, when present, is alpha; otherwise alpha starts at 1.0.
        double a = reader.peek() == JsonReader.Token.NUMBER ? reader.nextDouble() : 1.0d;
        if (isArray) {
            reader.endArray();
        }
        // components in 0..1 are scaled up to 0..255
        if (r <= 1.0d && g <= 1.0d && b <= 1.0d) {
            r *= 255.0d;
            g *= 255.0d;
            b *= 255.0d;
            // Alpha is scaled only when it is also at most 1. For example, 0.5, 0.2, 1, 0.8 gives
            // 127, 51, 255, 204, because the casts truncate.
            if (a <= 1.0d) {
                a *= 255.0d;
            }
        }
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
