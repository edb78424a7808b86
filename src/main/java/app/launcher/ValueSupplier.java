/*
 * Holds a single value given at construction and returns it from get.
 */
package app.launcher;

public final class ValueSupplier<T> implements ValueSource {
    public final T value;

    public ValueSupplier(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return this.value;
    }
}
