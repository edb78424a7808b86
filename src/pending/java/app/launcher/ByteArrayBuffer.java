/*
 * Holds a growable byte array plus a count of the bytes in use, reports that count as its size,
 * and copies exactly those bytes out as a snapshot.
 */
package app.launcher;

import java.util.Arrays;

public final class ByteArrayBuffer extends ListBase<byte[]> {
    public byte[] bytes;
    public int size;

    @Override
    public int getSize() {
        return this.size;
    }

    public ByteArrayBuffer(byte[] bytes) {
        this.bytes = bytes;
        this.size = bytes.length;
        // The buffer starts full, with size equal to the array length, and the array then grows to
        // at least 10 slots.
        this.ensureCapacity(10);
    }

    @Override
    public void ensureCapacity(int capacity) {
        byte[] current = this.bytes;
        if (current.length < capacity) {
            // Growth takes the larger of double the length and the requested capacity. For
            // example, length 4 asked for 10 gives 10, and length 6 asked for 7 gives 12.
            int newLength = current.length * 2;
            if (capacity >= newLength) {
                newLength = capacity;
            }

            current = Arrays.copyOf(current, newLength);
            this.bytes = current;
        }
    }

    @Override
    public Object snapshot() {
        return Arrays.copyOf(this.bytes, this.size);
    }
}
