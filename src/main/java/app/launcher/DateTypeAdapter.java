/*
 * Gson adapter that writes java.sql.Date values as strings in the "MMM d, yyyy" pattern and parses
 * them back. JSON null maps to Java null in both directions. The factory creates a new adapter
 * only when asked for that exact type.
 */
package app.launcher;

import com.google.gson.stream.JsonReader;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import com.google.gson.TypeAdapter;

import com.google.gson.TypeAdapterFactory;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends TypeAdapter<Date> {
    private DateTypeAdapter() {
    }

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(final Gson mapper, final TypeToken<T> typeToken) {
            // Returning null tells Gson this factory does not handle the type. The raw-type check
            // is exact, so java.util.Date does not match.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new DateTypeAdapter() : null;
        }
    };

    /**
     * SimpleDateFormat is not thread-safe, so write and read both synchronize on the adapter.
     * Month names follow the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public void write(final com.google.gson.stream.JsonWriter out, final Date value) throws IOException {
        synchronized (this) {
            out.value(value == null ? null : format.format(value));
        }
    }

    @Override
    public Date read(final JsonReader in) throws IOException {
        synchronized (this) {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                // The parsed java.util.Date supplies its milliseconds to build the sql Date. A
                // string that does not match the pattern surfaces as JsonSyntaxException.
                return new Date(format.parse(in.nextString()).getTime());
            } catch (final ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }
}
