package app.launcher;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends JsonTypeAdapter<Date> {
    private DateTypeAdapter() {
    }

    public static final JsonTypeAdapterFactory FACTORY = new JsonTypeAdapterFactory() {
        @Override
        public <T> JsonTypeAdapter<T> create(final JsonMapper mapper, final JsonTypeToken<T> typeToken) {
            // Returns null for any other raw type so the mapper falls through to other factories.
            return typeToken.rawType == Date.class ? (JsonTypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    /**
     * SimpleDateFormat is not thread-safe, so every use below holds this adapter's lock.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(final com.google.gson.stream.JsonWriter out, final Date value) throws IOException {
        synchronized (this) {
            // A null date is written as a JSON null.
            out.value(value == null ? null : format.format(value));
        }
    }

    @Override
    public Date read(final JsonInput in) {
        synchronized (this) {
            // A JSON null is consumed and read back as a null date rather than parsed.
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // Only day precision survives the pattern, so a round trip drops any time of day.
                return new Date(format.parse(in.nextString()).getTime());
            } catch (final ParseException e) {
                // Text that does not match the pattern surfaces as a JSON syntax error.
                throw new JsonSyntaxException(e);
            }
        }
    }
}
