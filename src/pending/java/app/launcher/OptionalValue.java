package app.launcher;

public final class OptionalValue {
    public final Object value;

    public OptionalValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Renders as "Empty[" plus the held value.
        return StringBuilderFactory.newStringBuilder("Empty[").append(value).append(']').toString();
    }
}
