package app.launcher;

/** The name of a typed value, with the value to use while none is stored. */
public final class ValueKey<T> {
    public final String name;
    public final T defaultValue;

    public ValueKey(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    @Override
    public String toString() {
        return name;
    }
}
