package app.launcher;

import java.lang.reflect.Type;

/**
 * Produces a value of T for a reflected type.
 */
public interface TypeConverter<T> {
    /**
     * Produces a value for the given type
     */
    public T convert(Type scalaType);
}
