package app.launcher;

/**
 * An unsigned 16-bit value kept in a short: the short's bits read as 0 to 65535.
 */
public final class UShortValue {
    public final short value;

    public UShortValue(short value) {
        this.value = value;
    }

    public int toInt() {
        return value & 0xFFFF;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UShortValue && ((UShortValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(toInt());
    }
}
