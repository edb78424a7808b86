/*
 * kotlinx.serialization serializer that writes a Number as a 16-bit short and reads one back,
 * described as the primitive kind SHORT under the serial name kotlin.Short, with a single static
 * instance and descriptor.
 */
package app.launcher;

import kotlinx.serialization.descriptors.PrimitiveKind;

import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ShortSerializer implements KSerializer {
	public static final ShortSerializer instance = new ShortSerializer();

	public static final SerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.Short", PrimitiveKind.SHORT.INSTANCE);

	@Override // kotlinx.serialization.DeserializationStrategy
	public Object deserialize(Decoder decoder) {
		// The decoded short is returned boxed as a Short.
		return decoder.decodeShort();
	}

	@Override // kotlinx.serialization.SerializationStrategy
	public void serialize(Encoder encoder, Object value) {
		// Any Number is narrowed by shortValue, so an Integer 70000 is written as 4464 (70000
		// minus 65536); a non-Number value throws ClassCastException.
		encoder.encodeShort(((Number) value).shortValue());
	}

	@Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
	public SerialDescriptor getDescriptor() {
		return descriptor;
	}
}
