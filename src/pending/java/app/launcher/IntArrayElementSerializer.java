/*
 * kotlinx.serialization serializer for int[]. It decodes elements into a growable IntArrayBuilder
 * and encodes them one at a time through the int element descriptor.
 */
package app.launcher;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class IntArrayElementSerializer extends ArraySerializer {
    public static final IntArrayElementSerializer INSTANCE = new IntArrayElementSerializer();

    public IntArrayElementSerializer() {
        super(IntElementSerializer.INSTANCE);
    }

    @Override
    public final void read(CompositeDecoder arrayReader, int i, Object obj, boolean z) {
        IntArrayBuilder intArrayBuilder = (IntArrayBuilder) obj;
        int element = arrayReader.decodeIntElement(descriptor, i);
        // Grows the builder's buffer by at least one slot before the append, so the write below
        // stays in bounds.
        ArrayBuilderSupport.ensureCapacity$default(intArrayBuilder, 0, 1, null);
        int[] iArr = intArrayBuilder.values;
        // Appends at the current size rather than at index i, so elements must arrive in order.
        int i2 = intArrayBuilder.size;
        intArrayBuilder.size = i2 + 1;
        iArr[i2] = element;
    }

    @Override
    public final int getSize(Object obj) {
        return ((int[]) obj).length;
    }

    @Override
    public final void write(CompositeEncoder arrayWriter, Object obj, int i) {
        int[] iArr = (int[]) obj;
        // With a size of 0 or less, nothing is written; for size 3, indices 0, 1 and 2 are
        // encoded, and then the loop returns.
        if (i > 0) {
            int i2 = 0;
            while (true) {
                int i3 = i2 + 1;
                arrayWriter.encodeIntElement(descriptor, i2, iArr[i2]);
                if (i3 < i) {
                    i2 = i3;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public final Object toBuilder(Object obj) {
        // Starts the builder from an existing array, so decoded elements are appended after its
        // contents.
        return new IntArrayBuilder((int[]) obj);
    }

    @Override
    public final Object newEmpty() {
        return new int[0];
    }
}
