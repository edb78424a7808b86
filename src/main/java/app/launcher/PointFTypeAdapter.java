/*
 * Reads a point from Lottie JSON and scales both coordinates by the factor f. Arrays and objects
 * are handed to JsonParsers.readPoint, while a bare run of numbers is read directly as x then y.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import android.graphics.PointF;

public class PointFTypeAdapter implements NumericFunction {
    public static final PointFTypeAdapter INSTANCE = new PointFTypeAdapter();

    public Object read(JsonReader jsonReader, float f) throws java.io.IOException {
        JsonReader.Token peek = jsonReader.peek();
        if (peek == JsonReader.Token.BEGIN_ARRAY) {
            return JsonParsers.readPoint(jsonReader, f);
        }
        if (peek == JsonReader.Token.BEGIN_OBJECT) {
            return JsonParsers.readPoint(jsonReader, f);
        }
        if (peek == JsonReader.Token.NUMBER) {
            // The first two numbers become x and y; any further values in the current container
            // are skipped, so the reader is left at the container's end.
            PointF pointF = new PointF((float) jsonReader.nextDouble(), (float) jsonReader.nextDouble());
            while (jsonReader.hasNext()) {
                jsonReader.skipValue();
            }
            // For example, values 2 and 3 with f 1.5 give the point (3.0, 4.5).
            return new PointF(pointF.x * f, pointF.y * f);
        }
        // Any other token, such as a string or null, cannot form a point and fails here.
        throw new IllegalArgumentException("Cannot convert json to point. Next token is " + peek);
    }
}
