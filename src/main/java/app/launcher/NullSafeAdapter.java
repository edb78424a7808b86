/*
 * Wraps another Gson adapter so that JSON null is handled here in both directions, and the
 * delegate never receives a null value or a null token.
 */
package app.launcher;

import com.google.gson.stream.JsonReader;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class NullSafeAdapter extends TypeAdapter<Object> {
    public final TypeAdapter delegate;

    public NullSafeAdapter(final TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(final JsonWriter out, final Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        this.delegate.write(out, value);
    }

    @Override
    public Object read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            // The null token has to be consumed; otherwise the reader would stay positioned on it.
            in.nextNull();
            return null;
        }
        return this.delegate.read(in);
    }
}
