/*
 * A kotlinx.serialization serializer for JSON arrays that works only with JSON formats: each call
 * first checks the encoder or decoder with asJsonEncoder or asJsonDecoder, then delegates to an
 * ArrayListSerializer over JsonElementSerializer. Decoding wraps the resulting list in a
 * ReadOnlyList, and encoding expects a ReadOnlyList and writes it element by element. The nested
 * descriptor reports the JsonArray serial name but forwards every other query to a list descriptor
 * built over the JsonElement descriptor. Formats therefore see the shape of a plain list while the
 * name stays distinct.
 */
package app.launcher;

import kotlinx.serialization.json.JsonElementSerializersKt;

import kotlinx.serialization.internal.ArrayListClassDesc;

import kotlinx.serialization.internal.ArrayListSerializer;

import kotlinx.serialization.json.JsonElementSerializer;

import kotlinx.serialization.descriptors.SerialKind;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JsonArraySerializer implements KSerializer {

    public final static JsonArraySerializer instance = new JsonArraySerializer();
    public static final SerialDescriptor descriptor = JsonArrayDescriptor.instance;

    @Override // kotlinx.serialization.DeserializationStrategy
    public Object deserialize(Decoder decoder) {
        // The returned JSON decoder is not kept; the call is made for its type check, so decoding
        // with a non-JSON format stops here before any element is read.
        JsonElementSerializersKt.asJsonDecoder(decoder);
        JsonElementSerializer serializer = JsonElementSerializer.INSTANCE;
        // Each element is read as a JsonElement, so nested arrays and objects recurse back through
        // JsonElementSerializer.
        return new ReadOnlyList((List) new ArrayListSerializer(serializer).deserialize(decoder));
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object value) {
        // A value that is not a ReadOnlyList fails this cast with a ClassCastException before
        // anything is written.
        ReadOnlyList jsonArray = (ReadOnlyList) value;
        JsonElementSerializersKt.asJsonEncoder(encoder);
        JsonElementSerializer serializer = JsonElementSerializer.INSTANCE;
        new ArrayListSerializer(serializer).serialize(encoder, jsonArray);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public static final class JsonArrayDescriptor implements SerialDescriptor {
        public static final JsonArrayDescriptor instance = new JsonArrayDescriptor();
        /**
         * Only the serial name differs from the delegate, which lets a format tell a JsonArray
         * apart from another list of JsonElement.
         */
        public static final String serialName = "kotlinx.serialization.json.JsonArray";
        public final SerialDescriptor delegate;

        public JsonArrayDescriptor() {
            KSerializer serializer = JsonElementSerializer.INSTANCE;
            // Because the delegate is a list descriptor, getKind reports a list kind and the
            // element queries describe JsonElement entries.
            ArrayListClassDesc listDescriptor = new ArrayListClassDesc(serializer.getDescriptor());
            this.delegate = listDescriptor;
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public String getSerialName() {
            return serialName;
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public boolean isNullable() {
            return this.delegate.isNullable();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public SerialDescriptor getElementDescriptor(int index) {
            return this.delegate.getElementDescriptor(index);
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public boolean isElementOptional(int index) {
            return this.delegate.isElementOptional(index);
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public List<Annotation> getElementAnnotations(int index) {
            return this.delegate.getElementAnnotations(index);
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public String getElementName(int index) {
            return this.delegate.getElementName(index);
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public List<Annotation> getAnnotations() {
            return this.delegate.getAnnotations();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public int getElementsCount() {
            return this.delegate.getElementsCount();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public boolean isInline() {
            return this.delegate.isInline();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public SerialKind getKind() {
            return this.delegate.getKind();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public int getElementIndex(String name) {
            return this.delegate.getElementIndex(name);
        }
    }
}
