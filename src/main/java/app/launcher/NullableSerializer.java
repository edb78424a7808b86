/*
 * Wraps a serializer so that null values can be written and read. serialize writes a not-null mark
 * before delegating, or writes only a null marker, and deserialize reads that mark back to choose
 * between delegating and returning null. Two wrappers are equal when their wrapped serializers are
 * equal, and hashCode uses the wrapped serializer's hash to match.
 */
package app.launcher;

import kotlinx.serialization.internal.SerialDescriptorForNullable;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class NullableSerializer<T> implements KSerializer<T> {
    public final SerialDescriptor descriptor;
    public final KSerializer<T> serializer;

    public NullableSerializer(KSerializer<T> kSerializer) {
        this.serializer = kSerializer;
        // Marks the wrapped descriptor as nullable, so formats that read descriptors see this type
        // as accepting null.
        this.descriptor = new SerialDescriptorForNullable(kSerializer.getDescriptor());
    }

    @Override
    public T deserialize(Decoder decoder) {
        // This is the counterpart of serialize: if the not-null mark is absent, decodeNull
        // supplies the null.
        return decoder.decodeNotNullMark() ? decoder.decodeSerializableValue(this.serializer) : (T) decoder.decodeNull();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only another NullableSerializer can be equal; any other class returns false here.
        if (other == null || !Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(NullableSerializer.class), Reflection.getOrCreateKotlinClass(other.getClass()))) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serializer, ((NullableSerializer<?>) other).serializer)) {
            return false;
        }
        return true;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public int hashCode() {
        return this.serializer.hashCode();
    }

    @Override
    public void serialize(Encoder encoder, T value) {
        if (value != null) {
            encoder.encodeNotNullMark();
            encoder.encodeSerializableValue(this.serializer, value);
        } else {
            // A null value writes only the null marker, with no not-null mark before it.
            encoder.encodeNull();
        }
    }
}
