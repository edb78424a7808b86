/*
 * Adapts kotlinx.serialization decoding to a keyed source: subclasses turn a Tag into a primitive
 * value, and this class decides which tag each read uses. Element reads get their tag straight
 * from getTag, while plain decodeX reads pop it from tag_stack. A nested value is decoded by
 * pushing its element's tag, calling decodeSerializableValue, and then popping the tag only if
 * nothing inside already did, which tagConsumed records. Collection size is reported as unknown
 * and sequential decoding is off.
 */
package app.launcher;

import kotlinx.serialization.DeserializationStrategy;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.encoding.CompositeDecoder;

import java.util.ArrayList;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public abstract class AbstractTaggedDecoder<Tag> implements Decoder, CompositeDecoder {
    /**
     * Set by every popTag and cleared after each nested element decode, so the element methods can
     * tell whether the nested decode already removed the tag they pushed.
     */
    public boolean tagConsumed;
    /**
     * Tags pushed for nested elements that have not been read yet; the last entry is the one the
     * next plain decodeX call consumes.
     */
    public final ArrayList<Tag> tag_stack = new ArrayList<>();

    @Override // kotlinx.serialization.encoding.Decoder
    public abstract boolean decodeNotNullMark();

    @Override // kotlinx.serialization.encoding.Decoder
    public abstract <T> T decodeSerializableValue(DeserializationStrategy<? extends T> deserializer);

    public abstract float decodeTaggedFloat(Tag tag);

    public abstract Decoder decodeTaggedInline(Tag tag, SerialDescriptor inlineDescriptor);

    public abstract int decodeTaggedInt(Tag tag);

    public abstract long decodeTaggedLong(Tag tag);

    @Override // kotlinx.serialization.encoding.Decoder
    public final boolean decodeBoolean() {
        // Plain reads consume a tag pushed earlier by decodeSerializableElement or
        // decodeNullableSerializableElement.
        return this.decodeTaggedBoolean(popTag());
    }

    @Override // CompositeDecoder
    public final boolean decodeBooleanElement(SerialDescriptor descriptor, int index) {
        // Element reads leave the stack alone; the tag comes from the descriptor and index.
        return this.decodeTaggedBoolean(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final byte decodeByte() {
        return this.decodeTaggedByte(popTag());
    }

    @Override // CompositeDecoder
    public final byte decodeByteElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedByte(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final char decodeChar() {
        return this.decodeTaggedChar(popTag());
    }

    @Override // CompositeDecoder
    public final char decodeCharElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedChar(this.getTag(descriptor, index));
    }

    @Override // CompositeDecoder
    public int decodeCollectionSize(SerialDescriptor descriptor) {
        // -1 is the library's answer for an unknown size, so callers read elements through
        // decodeElementIndex until it reports that none are left.
        return -1;
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final double decodeDouble() {
        return this.decodeTaggedDouble(popTag());
    }

    @Override // CompositeDecoder
    public final double decodeDoubleElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedDouble(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final int decodeEnum(SerialDescriptor enumDescriptor) {
        // An enum is read as the index of its constant within enumDescriptor, found by the
        // subclass from the popped tag.
        return this.decodeTaggedElementIndex(popTag(), enumDescriptor);
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final float decodeFloat() {
        return this.decodeTaggedFloat(popTag());
    }

    @Override // CompositeDecoder
    public final float decodeFloatElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedFloat(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final Decoder decodeInline(SerialDescriptor descriptor) {
        // The returned decoder reads the inline value's underlying type under the popped tag.
        return this.decodeTaggedInline(popTag(), descriptor);
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final int decodeInt() {
        return this.decodeTaggedInt(popTag());
    }

    @Override // CompositeDecoder
    public final int decodeIntElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedInt(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final long decodeLong() {
        return this.decodeTaggedLong(popTag());
    }

    @Override // CompositeDecoder
    public final long decodeLongElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedLong(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final Void decodeNull() {
        // Pops no tag; in decodeNullableSerializableElement the pushed tag is then removed by the
        // cleanup pop that follows.
        return null;
    }

    @Override // CompositeDecoder
    public final <T> T decodeNullableSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy<? extends T> deserializer, T previousValue) {
        Object next;
        Tag tag = this.getTag(descriptor, index);
        // Pushed so that a primitive read inside the deserializer pops it as its own tag.
        this.tag_stack.add(tag);
        // The null check runs while the pushed tag is still on the stack.
        if (decodeNotNullMark()) {
            next = decodeSerializableValue(deserializer);
        } else {
            next = null;
        }
        // If a primitive read already popped the tag, another pop would remove the parent's tag;
        // otherwise this pop restores the stack to its earlier depth.
        if (!this.tagConsumed) {
            popTag();
        }
        // Cleared so the next element starts without a stale flag.
        this.tagConsumed = false;
        return (T) next;
    }

    @Override // CompositeDecoder
    public final <T> T decodeSerializableElement(SerialDescriptor descriptor, int index, DeserializationStrategy<? extends T> deserializer, T previousValue) {
        Tag tag = this.getTag(descriptor, index);
        this.tag_stack.add(tag);
        Object value = decodeSerializableValue(deserializer);
        if (!this.tagConsumed) {
            popTag();
        }
        this.tagConsumed = false;
        return (T) value;
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final short decodeShort() {
        return this.decodeTaggedShort(popTag());
    }

    @Override // CompositeDecoder
    public final short decodeShortElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedShort(this.getTag(descriptor, index));
    }

    @Override // kotlinx.serialization.encoding.Decoder
    public final String decodeString() {
        return this.decodeTaggedString(popTag());
    }

    @Override // CompositeDecoder
    public final String decodeStringElement(SerialDescriptor descriptor, int index) {
        return this.decodeTaggedString(this.getTag(descriptor, index));
    }

    public final Tag lastTag() {
        // Null when the stack is empty.
        return CollectionsKt.lastOrNull(this.tag_stack);
    }

    public final Tag popTag() {
        ArrayList<Tag> arrayList = this.tag_stack;
        // On an empty stack getLastIndex gives -1 and remove throws IndexOutOfBoundsException, so
        // a plain read needs a tag already pushed.
        Tag tagRemove = arrayList.remove(CollectionsKt.getLastIndex(arrayList));
        this.tagConsumed = true;
        return tagRemove;
    }

    public abstract boolean decodeTaggedBoolean(Tag tag);

    public abstract byte decodeTaggedByte(Tag tag);

    public abstract char decodeTaggedChar(Tag tag);

    public abstract double decodeTaggedDouble(Tag tag);

    public abstract int decodeTaggedElementIndex(Tag tag, SerialDescriptor serialDescriptor);

    public abstract short decodeTaggedShort(Tag tag);

    public abstract String decodeTaggedString(Tag tag);

    /**
     * Maps an element position in a descriptor to the tag the subclass reads by.
     */
    public abstract Tag getTag(SerialDescriptor serialDescriptor, int index);

    @Override // CompositeDecoder
    public boolean decodeSequentially() {
        // False makes callers loop over decodeElementIndex instead of reading every element in
        // index order.
        return false;
    }
}
