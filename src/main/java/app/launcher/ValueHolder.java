/*
 * A generic read-only accessor for a single value of type T.
 */
package app.launcher;

public interface ValueHolder<T> {
    T getValue();
}
