/*
 * Immutable holder for one value of any type, printed as Empty[value].
 */
package app.launcher;

public final class OptionalValue {
    public final Object value;

    public OptionalValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return new StringBuilder("Empty[").append(value).append(']').toString();
    }
}
