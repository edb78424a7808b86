/*
 * Schema for the field sets held in a ProtoMessageBase's fields slot. It reads, replaces and
 * freezes a message's set, merges two sets by concatenating them, and computes the serialized size
 * with caching in memoizedSize.
 */
package app.launcher;

import java.util.Arrays;

public final class FieldSetSchema extends MessageSchema {
    @Override
    public final int getSerializedSize(Object obj) {
        FieldSet fieldSet = (FieldSet) obj;
        int size = fieldSet.memoizedSize;
        // -1 means the size has not been computed yet; any other value is returned as is and the
        // loop is skipped.
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        for (int i = 0; i < fieldSet.count; i++) {
            int tag = fieldSet.tags[i];
            FieldEntry field = (FieldEntry) fieldSet.objects[i];
            int valueSize = field.getValueSize();
            // Each entry adds the varint sizes of the constants 8, 8, 16 and 24, of the field
            // number (tag >>> 3), and of the value length, plus the value bytes. For example, tag
            // 10 (field 1) with a 5-byte value gives 1+1+1+1+1+1+5 = 11.
            size2 += CodedSizes.varintSize(8) + CodedSizes.varintSize(8) + CodedSizes.varintSize(16) + CodedSizes.varintSize(tag >>> 3) + CodedSizes.varintSize(24) + CodedSizes.varintSize(valueSize) + valueSize;
        }
        fieldSet.memoizedSize = size2;
        return size2;
    }

    @Override
    public final Object mergeFieldSets(Object parent, Object update) {
        FieldSet fieldSet = FieldSet.EMPTY;
        FieldSet updateFields = (FieldSet) update;
        // An empty update returns the parent object itself, without copying.
        if (updateFields.equals(fieldSet)) {
            return parent;
        }
        FieldSet base = (FieldSet) parent;
        // Base entries come first, then the update's entries. Repeated tags are not merged, so
        // both copies are kept.
        int length = base.count + updateFields.count;
        int[] newTags = Arrays.copyOf(base.tags, length);
        System.arraycopy(updateFields.tags, 0, newTags, base.count, updateFields.count);
        Object[] newFields = Arrays.copyOf(base.objects, length);
        System.arraycopy(updateFields.objects, 0, newFields, base.count, updateFields.count);
        return new FieldSet(length, newTags, newFields, true);
    }

    @Override
    public final Object getUnknownFields(Object obj) {
        return ((ProtoMessageBase) obj).fields;
    }

    @Override
    public final int getFieldCount(Object obj) {
        FieldSet fields = (FieldSet) obj;
        return fields.size();
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((ProtoMessageBase) obj).fields.mutable = false;
    }

    @Override
    public final void mergeFromReader(Object obj, Reader reader) {
        ((FieldSet) obj).mergeFrom(reader);
    }

    @Override
    public final void setUnknownFields(Object obj, Object unknownFields) {
        ((ProtoMessageBase) obj).fields = (FieldSet) unknownFields;
    }

    @Override
    public final Object newBuilder() {
        return FieldSet.newInstance();
    }

    @Override
    public final void addLong(Object obj, int fieldNumber, long value) {
        ((FieldSet) obj).storeLong((fieldNumber << 3) | 0, Long.valueOf(value));
    }
}
