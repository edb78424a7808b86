/*
 * Serializes char arrays element by element for kotlinx serialization. Writing encodes each char
 * under its own index, and reading appends each decoded char to a growable builder created from an
 * existing array.
 */
package app.launcher;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.encoding.CompositeDecoder;

public final class CharArraySerializer extends ArraySerializer {
    public static final CharArraySerializer INSTANCE = new CharArraySerializer();

    public CharArraySerializer() {
        super(PrimitiveKind.CHAR);
    }

    @Override
    public Object empty() {
        return new char[0];
    }

    @Override
    public void readElement(CompositeDecoder decoder, int i, Object builder, boolean z) {
        CharArrayBuilder builder2 = (CharArrayBuilder) builder;
        char decodeChar = decoder.decodeCharElement(descriptor, i);
        // The capacity call comes before the write below, which stores the char at position and
        // then moves position on by one.
        ListBase.ensureCapacity(builder2, 0, 1, null);
        char[] cArr = builder2.buffer;
        int i2 = builder2.position;
        builder2.position = i2 + 1;
        cArr[i2] = decodeChar;
    }

    @Override
    public int sizeOf(Object collection) {
        char[] cArr = (char[]) collection;
        int length = cArr.length;
        return length;
    }

    @Override
    public void writeContent(CompositeEncoder encoder, Object collection, int i) {
        char[] cArr = (char[]) collection;
        // The guard means a count of 0 encodes nothing; otherwise chars 0 to i-1 are written, each
        // under its own index, so i = 3 writes cArr[0], cArr[1] and cArr[2].
        int i2 = 0;
        if (i2 < i) {
            do {
                int i3 = i2 + 1;
                encoder.encodeCharElement(descriptor, i2, cArr[i2]);
                i2 = i3;
            } while (i2 < i);
        }
    }

    @Override
    public Object toBuilder(Object collection) {
        char[] cArr = (char[]) collection;
        return new CharArrayBuilder(cArr);
    }
}
