/*
 * Supplies a value of type T on demand through one getter.
 */
package app.launcher;

public interface ValueProvider<T> {
    T getValue();
}
