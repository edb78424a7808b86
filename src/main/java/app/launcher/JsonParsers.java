/*
 * Reads colours, points and single numbers from a Lottie JsonReader stream. Each method consumes
 * the whole value it reads, skipping any extra array entries, so the reader is left just past it.
 * The object form of readPoint hands each coordinate to read, so a coordinate may itself be a
 * number or an array.
 */
package app.launcher;

import android.graphics.Color;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads colours, points and numbers from animation JSON, the way the animation library's own
 * parsers do.
 */
public final class JsonParsers {
    /**
     * selectName returns 0 for "x", 1 for "y" and -1 for any other name.
     */
    private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    private JsonParsers() {
    }

    /** A colour given as an array of 0..1 red, green and blue values (alpha is ignored). */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        // Each channel is scaled from 0..1 to 0..255 and truncated by the cast, so 0.5 gives 127.
        int r = (int) (reader.nextDouble() * 255);
        int g = (int) (reader.nextDouble() * 255);
        int b = (int) (reader.nextDouble() * 255);
        // A fourth (alpha) entry and any later ones are skipped, so that endArray finds the
        // closing bracket.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /** A point given as a number pair, an array or an {"x", "y"} object, multiplied by scale. */
    public static PointF readPoint(JsonReader reader, float scale) throws IOException {
        switch (reader.peek()) {
            // Here the reader is already inside an array whose first entry is a number: the rest
            // of the array is skipped but its closing bracket is left for the caller. For [10, 20]
            // with scale 2 the point is (20, 40).
            case NUMBER: {
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_ARRAY: {
                reader.beginArray();
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.peek() != JsonReader.Token.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(x * scale, y * scale);
            }
            case BEGIN_OBJECT: {
                reader.beginObject();
                float x = 0.0f;
                float y = 0.0f;
                // A key that never appears leaves its coordinate at 0.
                while (reader.hasNext()) {
                    switch (reader.selectName(POINT_NAMES)) {
                        case 0:
                            x = read(reader);
                            break;
                        case 1:
                            y = read(reader);
                            break;
                        default:
                            // An unknown name must be skipped along with its value before the next
                            // selectName.
                            reader.skipName();
                            reader.skipValue();
                    }
                }
                reader.endObject();
                return new PointF(x * scale, y * scale);
            }
            default:
                // Strings, booleans, null and other tokens are rejected.
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /** A number, or the first number of an array. */
    public static float read(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY: {
                // Only the first entry counts: [3, 7] reads as 3.
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            }
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
