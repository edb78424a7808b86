package app.launcher;

import java.io.IOException;
import java.util.Arrays;

/**
 * The fields of a message that its schema does not know, kept by tag in the order they were read
 * so they can be written back. EMPTY is shared and never changes.
 */
public final class FieldSet {
    public static final FieldSet EMPTY = new FieldSet(0, new int[0], new Object[0], false);

    public int count;
    public int[] tags;
    public Object[] objects;
    /** Cached serialized size; -1 until computed. */
    public int memoizedSize = -1;
    /** Whether the set may still change; cleared once the message is made immutable. */
    public boolean mutable;

    public FieldSet(int count, int[] tags, Object[] objects, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.objects = objects;
        this.mutable = mutable;
    }

    /** A new, changeable, empty set. */
    public static FieldSet newInstance() {
        return new FieldSet(0, new int[8], new Object[8], true);
    }

    public int size() {
        return this.count;
    }

    private void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    private void ensureCapacity() {
        if (this.count == this.tags.length) {
            int newLength = this.count < 4 ? 8 : this.count * 2;
            this.tags = Arrays.copyOf(this.tags, newLength);
            this.objects = Arrays.copyOf(this.objects, newLength);
        }
    }

    /** Adds a field under its tag; a set that was made immutable refuses. */
    public void storeLong(int tag, Object value) {
        checkMutable();
        ensureCapacity();
        this.tags[this.count] = tag;
        this.objects[this.count] = value;
        this.count++;
        this.memoizedSize = -1;
    }

    /** Reads every remaining field of the reader into this set. */
    public void mergeFrom(Reader reader) {
        try {
            while (reader.getFieldNumber() != Reader.END) {
                if (!mergeField(reader.getTag(), reader)) {
                    return;
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean mergeField(int tag, Reader reader) throws IOException {
        switch (tag & 7) {
            case 0:
                storeLong(tag, Long.valueOf(reader.readVarint()));
                return true;
            case 1:
                storeLong(tag, Long.valueOf(reader.readFixed64()));
                return true;
            case 2:
                storeLong(tag, new FieldEntry(reader.readBytes()));
                return true;
            case 5:
                storeLong(tag, Integer.valueOf(reader.readFixed32()));
                return true;
            case 4:
                return false;
            default:
                return reader.skipField();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FieldSet)) {
            return false;
        }
        FieldSet set = (FieldSet) other;
        if (this.count != set.count) {
            return false;
        }
        for (int i = 0; i < this.count; i++) {
            if (this.tags[i] != set.tags[i]) {
                return false;
            }
        }
        for (int i = 0; i < this.count; i++) {
            if (!this.objects[i].equals(set.objects[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.count;
        for (int i = 0; i < this.count; i++) {
            hash = hash * 31 + this.tags[i];
            hash = hash * 31 + this.objects[i].hashCode();
        }
        return hash;
    }
}
