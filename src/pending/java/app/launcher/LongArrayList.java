/*
 * Growable list of longs over a backing array that may be longer than size, the count of slots in
 * use. The constructor takes the given array as its contents and, through ensureCapacity, swaps in
 * a longer copy when it holds fewer than 10 slots. copy returns only the used slots.
 */
package app.launcher;

import java.util.Arrays;

public final class LongArrayList extends ListBase<long[]> {
    public long[] array;
    public int size;

    public LongArrayList(long[] input) {
        super();
        this.array = input;
        this.size = input.length;
        // Example: a 3-element input becomes a 10-slot array (the larger of 10 and 6) while size
        // stays 3.
        ensureCapacity(10);
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    // Grows to the requested capacity, or to double the current length if that is larger.
    @Override
    public final void ensureCapacity(int capacity) {
        int currentLength = this.array.length;
        if (currentLength < capacity) {
            int doubledLength = this.array.length * 2;
            int newCapacity = capacity;
            if (newCapacity < doubledLength) {
                newCapacity = doubledLength;
            }
            // Example: length 8 and request 12 give 16 slots; length 8 and request 20 give 20.
            this.array = Arrays.copyOf(this.array, newCapacity);
        }
    }

    @Override
    public final Object copy() {
        // Trimmed to size, so spare capacity never appears in the copy.
        return Arrays.copyOf(this.array, this.size);
    }
}
