package app.launcher;

/**
 * Sizes of values in the protocol buffer wire format.
 */
public final class CodedSizes {
    private CodedSizes() {
    }

    /** Bytes taken by an unsigned 32-bit varint: 7 bits per byte, 1 to 5 bytes. */
    public static int varintSize(int value) {
        if ((value & (~0 << 7)) == 0) {
            return 1;
        }
        if ((value & (~0 << 14)) == 0) {
            return 2;
        }
        if ((value & (~0 << 21)) == 0) {
            return 3;
        }
        if ((value & (~0 << 28)) == 0) {
            return 4;
        }
        return 5;
    }

    /** Bytes taken by a 64-bit varint: 1 to 10 bytes. */
    public static int varintSize(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
