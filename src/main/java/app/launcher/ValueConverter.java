/*
 * Serializes one value of type T into a Gson JsonElement using its type and context.
 */
package app.launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public interface ValueConverter<T> {

    JsonElement convert(final T value, final Type inspectedClass, final JsonSerializationContext converterContext);
}
