/*
 * Contract for a read-write property whose getValue and setValue receive the owning object as
 * thisRef.
 */
package app.launcher;

public interface StoredValue<S> {
    S getValue(Object thisRef);

    void setValue(Object thisRef, S value);
}
