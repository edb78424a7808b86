package app.launcher;

import com.google.gson.stream.JsonReader;

/**
 * Reads a value from the given reader as a {@link Number}.
 */
public interface NumberConverter {
    /**
     * The returned Number's concrete type is up to the implementation.
     */
    Number convert(JsonReader reader);
}
