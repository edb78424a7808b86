/*
 * Decodes a collection by filling a mutable builder and turning it into the final collection, with
 * subclasses supplying the builder, sizing, element reads and conversion. decodeCollection starts
 * from a fresh builder, or from one built from a previous collection so that new elements follow
 * the existing ones. It opens the structure, reads elements one index at a time or all at once
 * when the decoder is sequential, closes the structure, and only then converts. deserialize is
 * this path with no previous collection.
 */
package app.launcher;

import kotlinx.serialization.encoding.CompositeDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Decoder;

public abstract class CollectionSerializer<Element, Collection, Builder>
        implements KSerializer<Collection> {

    /**
     * The marker argument is ignored and the constructor keeps no state.
     */
    public CollectionSerializer(DefaultConstructorMarker builtins) {
    }

    public final Collection decodeCollection(Decoder decoder, Collection previous) {
        Builder builder = previous != null ? this.toBuilder(previous) : this.createBuilder();
        // Decoded indices are shifted by the builder's current size: if previous held 3 elements,
        // decoded index 0 is read into position 3.
        int startIndex = this.builderSize(builder);
        CompositeDecoder elements = decoder.beginStructure(this.getDescriptor());
        // In non-sequential mode the decoder hands out indices one by one, in whatever order it
        // chooses, until it returns the end marker.
        if (!elements.decodeSequentially()) {
            while (true) {
                int index = elements.decodeElementIndex(this.getDescriptor());
                // -1 marks that no elements are left
                if (index == -1) {
                    break;
                }

                this.readElement(elements, startIndex + index, builder, true);
            }
        } else {
            // In sequential mode the size is read up front, so the builder can be sized before
            // every element is read from startIndex.
            int size = elements.decodeCollectionSize(this.getDescriptor());
            this.setSize(builder, size);
            this.readAllElements(elements, builder, startIndex, size);
        }

        // The structure must be closed after all elements are read and before the builder is
        // converted.
        elements.endStructure(this.getDescriptor());
        return this.toCollection(builder);
    }

    public abstract Builder createBuilder();

    public abstract int builderSize(Builder builder);

    public abstract Iterator<Element> iterator(Collection collection);

    public abstract int sizeOf(Collection collection);

    public abstract void readElement(CompositeDecoder decoder, int index, Builder builder, boolean checkIndex);

    public abstract Collection toCollection(Builder builder);

    public abstract Builder toBuilder(Collection collection);

    public abstract void setSize(Builder builder, int size);

    public abstract void readAllElements(CompositeDecoder decoder, Builder builder, int startIndex, int size);

    @Override
    public Collection deserialize(Decoder decoder) {
        return this.decodeCollection(decoder, null);
    }
}
