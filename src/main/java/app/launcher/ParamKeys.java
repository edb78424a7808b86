/*
 * Prepared key set for JsonReader.selectName, which returns each key's position, 0 to 4.
 */
package app.launcher;

import com.airbnb.lottie.parser.moshi.JsonReader;

public class ParamKeys {
    public static JsonReader.Options keys =
            JsonReader.Options.of("nm", "c", "o", "tr", "hd");
}
