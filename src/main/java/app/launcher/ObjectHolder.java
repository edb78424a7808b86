package app.launcher;

/**
 * Wraps one object so it can be handed across the measurement service boundary.
 */
public final class ObjectHolder<T> {
    public final T value;

    public ObjectHolder(T value) {
        this.value = value;
    }
}
