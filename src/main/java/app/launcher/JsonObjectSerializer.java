/*
 * Serializes and deserializes a JSON object as a map of string keys to JSON element values.
 * Writing hands the object, as a map, to a map serializer, and reading wraps the decoded map in a
 * new JsonObject. Both directions first pass the encoder or decoder through the JSON helper. The
 * shared descriptor reports the JsonObject serial name and forwards every other question to a map
 * descriptor built from the same key and value descriptors.
 */
package app.launcher;

import kotlinx.serialization.json.JsonObject;

import kotlinx.serialization.json.JsonElementSerializersKt;

import kotlinx.serialization.internal.LinkedHashMapClassDesc;

import kotlinx.serialization.internal.LinkedHashMapSerializer;

import kotlinx.serialization.json.JsonElementSerializer;

import kotlinx.serialization.descriptors.SerialKind;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JsonObjectSerializer implements KSerializer {
  /**
   * Single shared instance; it holds no per-call state, so it can be reused.
   */
  public static final JsonObjectSerializer INSTANCE = new JsonObjectSerializer();
  /**
   * Same descriptor object for every caller, so formats see one stable description.
   */
  public static final SerialDescriptor descriptor = JsonObjectDescriptor.INSTANCE;

  @Override // kotlinx.serialization.DeserializationStrategy
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override // kotlinx.serialization.SerializationStrategy
  public final void serialize(Encoder encoder, Object jsonObject) {
    JsonObject jsonObject2 = (JsonObject) jsonObject;
    // The helper's result is not used; the call makes the serializer work only with a JSON
    // encoder.
    JsonElementSerializersKt.asJsonEncoder(encoder);
    StringSerializer stringSerializer = StringSerializer.INSTANCE;
    // A JsonObject is itself a map of keys to elements, so it is written entry by entry through a
    // fresh map serializer.
    new LinkedHashMapSerializer(stringSerializer, JsonElementSerializer.INSTANCE).serialize(encoder, jsonObject2);
  }

  @Override // kotlinx.serialization.DeserializationStrategy
  public final Object deserialize(Decoder decoder) {
    // The same JSON-only requirement applies on the decoding side.
    JsonElementSerializersKt.asJsonDecoder(decoder);
    StringSerializer stringSerializer = StringSerializer.INSTANCE;
    // The decoded LinkedHashMap keeps entries in their input order, and the JsonObject wraps it as
    // its contents.
    return new JsonObject((Map) new LinkedHashMapSerializer(stringSerializer, JsonElementSerializer.INSTANCE).deserialize(decoder));
  }

  /**
   * A map descriptor that differs from the delegate only in its serial name.
   */
  public static final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    /**
     * The library's own JsonObject name, so this descriptor is identified as that type rather than
     * a plain map.
     */
    public static final String serialName = "kotlinx.serialization.json.JsonObject";
    /**
     * Key and value descriptors match those the serializer uses, so the description agrees with
     * what is actually written.
     */
    public final SerialDescriptor delegate = new LinkedHashMapClassDesc(StringSerializer.DESCRIPTOR, JsonElementSerializer.INSTANCE.getDescriptor());

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List<Annotation> getAnnotations() {
      return this.delegate.getAnnotations();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final SerialDescriptor getElementDescriptor(int i) {
      return this.delegate.getElementDescriptor(i);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementIndex(String name) {
      return this.delegate.getElementIndex(name);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final List<Annotation> getElementAnnotations(int i) {
      return this.delegate.getElementAnnotations(i);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final int getElementsCount() {
      return this.delegate.getElementsCount();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isElementOptional(int i) {
      return this.delegate.isElementOptional(i);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isInline() {
      return this.delegate.isInline();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final boolean isNullable() {
      return this.delegate.isNullable();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final SerialKind getKind() {
      return this.delegate.getKind();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getElementName(int i) {
      return this.delegate.getElementName(i);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public final String getSerialName() {
      // The only member not forwarded to the delegate.
      return serialName;
    }
  }
}
