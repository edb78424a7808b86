/*
 * Wraps a byte and treats it as 0 to 255 for ordering and printing.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
    public final byte value;

    public UnsignedByte(byte b) {
        this.value = b;
    }

    @Override
    public int compareTo(Object obj) {
        // Masking with 255 makes byte -1 compare as 255, above 127.
        return Intrinsics.compare(this.value & 255, ((UnsignedByte) obj).value & 255);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UnsignedByte) {
            return this.value == ((UnsignedByte) obj).value;
        }
        return false;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value & 255);
    }

    @Override
    public int hashCode() {
        // Equal wrappers share the same raw byte, so the signed hash stays consistent with equals.
        return this.value;
    }
}
