package app.launcher;

import java.lang.reflect.Type;

/**
 * Converts a value of type T into a result, given the type being inspected and a shared context.
 */
public interface ValueConverter<T> {

    ConvertResult convert(final T value, final Type inspectedClass, final ConverterContext converterContext);
}
