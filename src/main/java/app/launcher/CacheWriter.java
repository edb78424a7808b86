/*
 * Parses a weather response string into a timeline stamped with the current time and, only when
 * parsing succeeds, writes the raw string to a "weather2" file in the app cache directory. The
 * parsed timeline is returned either way, so a failed cache write never hides a good parse.
 */
package app.launcher;

import kotlin.io.CloseableKt;

import kotlin.jvm.functions.Function1;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public final class CacheWriter extends FunctionBase implements Function1 {
    public final WeatherLocationUpdater updater;

    @Override
    public Object invoke(Object json) {
        try {
            String str = (String) json;
            // Parsing is stamped with System.currentTimeMillis() at the moment this callback runs.
            WeatherTimeline parseWeather = this.updater.parseWeather(str, System.currentTimeMillis());
            // A null parse skips the file write and returns null.
            if (parseWeather == null) {
                parseWeather = null;
            } else {
                // keep the raw response so it can be reused later
                File file = new File(this.updater.getContext().getCacheDir(), "weather2");
                try {
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                            new FileOutputStream(file), kotlin.text.Charsets.UTF_8), 8192);
                    // Tracks any write failure so the close step can attach a close failure as
                    // suppressed instead of replacing the original one.
                    Throwable error = null;

                    try {
                        writer.write(str);
                    } catch (Throwable t) {
                        error = t;
                        throw t;
                    } finally {
                        // Kotlin's closeFinally always closes the writer, even when write throws.
                        CloseableKt.closeFinally(writer, error);
                    }
                } catch (Exception e) {
                    // Any exception from opening, writing or closing is logged at level 2 and
                    // swallowed, so the parsed result is still returned.
                    ErrorLogger.logWithLevel(e, null, 2);
                }
            }

            return parseWeather;
        } catch (Throwable t) {
            // Rethrows without wrapping, so checked exceptions reach the caller unchanged.
            throw sneakyThrow(t);
        }
    }

    public CacheWriter(final WeatherLocationUpdater updater) {
        super(1);
        this.updater = updater;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
