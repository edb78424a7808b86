package app.launcher;

/**
 * The bytes of one unknown field kept as they were read, to be written back unchanged.
 */
public final class FieldEntry {
    public final byte[] bytes;

    public FieldEntry(byte[] bytes) {
        this.bytes = bytes;
    }

    /** How many bytes the value takes. */
    public int getValueSize() {
        return this.bytes.length;
    }

    /** Two entries are equal when they hold the same bytes. */
    @Override
    public boolean equals(Object other) {
        return other instanceof FieldEntry && java.util.Arrays.equals(this.bytes, ((FieldEntry) other).bytes);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(this.bytes);
    }
}
