/*
 * Abstract read and write access to values keyed by PropertyKey, with one public key field.
 */
package app.launcher;

public abstract class PropertyAccessor {
    public PropertyKey<?> value;

    public abstract Object getValue(PropertyKey<?> key);

    public abstract void setValue(PropertyKey<?> key, Object value);
}
