package app.launcher;

/**
 * The key a property value is stored under; the type parameter is the type of the value.
 */
public final class PropertyKey<T> {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
