/*
 * Before freezing, wraps the value of each repeated-field entry in an unmodifiable list, in both
 * the array part and the overflow map, then lets the superclass mark the map immutable. The
 * wrapping is skipped when immutable is already set.
 */
package app.launcher;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ImmutableSortedMap extends SortedEntryMap {
    public ImmutableSortedMap(int maxArraySize) {
        super(maxArraySize);
    }

    @Override
    public final void makeImmutable() {
        if (!this.immutable) {
            for (int i = 0; i < this.getArrayEntryCount(); i++) {
                Map.Entry entry = this.getArrayEntryAt(i);
                if (((ProtoFieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry : (overflowEntries.isEmpty() ? EmptySet.iterable : overflowEntries.entrySet())) {
                if (((ProtoFieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
        }
        super.makeImmutable();
    }
}
