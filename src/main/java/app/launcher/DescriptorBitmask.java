/*
 * Tracks one bit per element of a serial descriptor, with the first 64 elements in bits and each
 * further 64 in one long of overflowBits. The constructor clears the bit of every real element and
 * sets the unused high bits of the last word.
 */
package app.launcher;

import kotlin.jvm.functions.Function2;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DescriptorBitmask {
    @Deprecated
    public static final long[] EMPTY_BITS = new long[0];
    public final Function2<SerialDescriptor, Integer, Boolean> elementFilter;
    public long bits;
    public final SerialDescriptor descriptor;
    public final long[] overflowBits;

    public DescriptorBitmask(SerialDescriptor descriptor,
            Function2<? super SerialDescriptor, ? super Integer, Boolean> elementFilter) {
        this.descriptor = descriptor;
        this.elementFilter = (Function2<SerialDescriptor, Integer, Boolean>) elementFilter;
        int elementsCount = descriptor.getElementsCount();
        if (elementsCount <= 64) {
            // positions beyond the element count are pre-set so they never count as missing
            long l = elementsCount == 64 ? 0L : -1L << elementsCount;
            this.bits = l;
            this.overflowBits = EMPTY_BITS;
        } else {
            this.bits = 0L;
            // Example: 70 elements gives (70 - 1) >>> 6 = 1 extra word, holding elements 64 to 69.
            int slots = elementsCount - 1 >>> 6;
            long[] highBits = new long[slots];
            if ((elementsCount & 0x3F) != 0) {
                // The same masking applies here: for 70 elements, -1L << 70 acts as -1L << 6,
                // leaving six low bits clear. A multiple of 64 fills the word and needs no preset.
                highBits[slots - 1] = -1L << elementsCount;
            }
            this.overflowBits = highBits;
        }
    }
}
