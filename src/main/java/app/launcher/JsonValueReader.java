package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one value of an animation from JSON, scaled by the display density where it has a size.
 */
public interface JsonValueReader {
    Object parse(JsonReader jsonReader, float scale) throws IOException;
}
