/*
 * Publishes one static key set built from six short strings.
 */
package app.launcher;

public class WeatherKeys {
    public static JsonOptions.KeySet keys =
            JsonOptions.KeySet.of("s",
                    "e", "o", "nm", "m", "hd");
}
