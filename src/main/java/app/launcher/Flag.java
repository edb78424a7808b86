package app.launcher;

/**
 * A named configuration flag. It holds its default until a flag source sets another value.
 */
public class Flag<T> {
    public final String name;
    public final T defaultValue;
    private volatile T value;

    public Flag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
