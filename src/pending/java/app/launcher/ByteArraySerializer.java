/*
 * Serializes byte arrays one element at a time through kotlinx.serialization composite encoders
 * and decoders, collecting decoded bytes in a growable ByteArrayBuffer, which wrap can also seed
 * from an existing array.
 */
package app.launcher;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class ByteArraySerializer extends ArraySerializer {
    public static final ByteArraySerializer INSTANCE = new ByteArraySerializer();

    public ByteArraySerializer() {
        super(ByteType.INSTANCE);
    }

    @Override
    public Object wrap(Object obj) {
        byte[] objArr = (byte[]) obj;
        return new ByteArrayBuffer(objArr);
    }

    @Override
    public void write(CompositeDecoder o, int i, Object obj, boolean z) {
        ByteArrayBuffer builder = (ByteArrayBuffer) obj;
        byte p = o.decodeByteElement(descriptor, i);
        // Grows the backing array for one more element before writing at the current size.
        ListBase.ensureSize(builder, 0, 1, null);
        byte[] elements = builder.bytes;
        // The element goes at the old size, which then grows by one; with size 3, the byte lands
        // at index 3 and size becomes 4.
        int i2 = builder.size;
        builder.size = i2 + 1;
        elements[i2] = p;
    }

    @Override
    public int getSize(Object obj) {
        return ((byte[]) obj).length;
    }

    @Override
    public void writeItems(CompositeEncoder o, Object obj, int i) {
        byte[] objArr = (byte[]) obj;
        // Only the first i elements are encoded, each at its own index, so zero or a negative
        // count writes nothing.
        if (i > 0) {
            int i3 = 0;
            while (true) {
                int i4 = i3 + 1;
                o.encodeByteElement(this.descriptor, i3, objArr[i3]);
                if (i4 < i) {
                    i3 = i4;
                } else {
                    return;
                }
            }
        }
    }

    @Override // ArraySerializer
    public Object emptyArray() {
        return new byte[0];
    }
}
