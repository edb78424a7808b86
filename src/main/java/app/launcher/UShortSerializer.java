/*
 * kotlinx.serialization serializer for UShortValue. It describes the value as a primitive SHORT
 * named "kotlin.UShort" and writes or reads it through an inline encoder or decoder. The 16 bits
 * of the stored short pass through unchanged in both directions.
 */
package app.launcher;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UShortSerializer implements KSerializer {
    public static final UShortSerializer INSTANCE = new UShortSerializer();
    /**
     * The single descriptor is shared by getDescriptor, serialize and deserialize, so formats see
     * one consistent shape.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlin.UShort", PrimitiveKind.SHORT.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        short value = decoder.decodeInline(descriptor).decodeShort();
        return new UShortValue(value);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object o) {
        // The cast requires a UShortValue. Any other type throws ClassCastException.
        short value = ((UShortValue) o).value;
        encoder.encodeInline(descriptor).encodeShort(value);
    }

}
