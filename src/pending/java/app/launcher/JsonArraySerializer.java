package app.launcher;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Handles a JSON array as a list of JSON elements: decoding yields a ReadOnlyList, and encoding
 * expects one.
 */
public final class JsonArraySerializer implements KSerializer {

    public final static JsonArraySerializer instance = new JsonArraySerializer();
    public static final SerialDescriptor descriptor = JsonArrayDescriptor.instance;

    @Override // kotlinx.serialization.DeserializationStrategy
    public Object deserialize(Decoder decoder) {
        JsonChecks.checkDecoder(decoder);
        ElementSerializer serializer = ElementSerializer.instance;
        return new ReadOnlyList((List) new ElementListSerializer(serializer).deserialize(decoder));
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object value) {
        ReadOnlyList jsonArray = (ReadOnlyList) value;
        JsonChecks.checkEncoder(encoder);
        ElementSerializer serializer = ElementSerializer.instance;
        new ElementListSerializer(serializer).serialize(encoder, jsonArray);
    }

    @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Reports its own serial name but forwards every structural query to a list descriptor built
     * on the element descriptor, so formats treat a JSON array as a plain list of elements.
     */
    public static final class JsonArrayDescriptor implements SerialDescriptor {
        public static final JsonArrayDescriptor instance = new JsonArrayDescriptor();
        /**
         * The serial name is the only member not taken from the delegate.
         */
        public static final String serialName = "kotlinx.serialization.json.JsonArray";
        public final SerialDescriptor delegate;

        /**
         * The delegate is built once, when the shared instance is created, from the element
         * serializer's descriptor.
         */
        public JsonArrayDescriptor() {
            KSerializer serializer = ElementSerializer.instance;
            ListDescriptor listDescriptor = new ListDescriptor(serializer.getDescriptor());
            this.delegate = listDescriptor;
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public String getSerialName() {
            return serialName;
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public boolean Gi8wTwT00vzfULLlx9ricS() {
            return this.delegate.Gi8wTwT00vzfULLlx9ricS();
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
        public boolean fRcn7O65Lx2ajAdo6U3dvM() {
            return this.delegate.fRcn7O65Lx2ajAdo6U3dvM();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public Base getKind() {
            return this.delegate.getKind();
        }

        @Override // kotlinx.serialization.descriptors.SerialDescriptor
        public int getElementIndex(String name) {
            return this.delegate.getElementIndex(name);
        }
    }
}
