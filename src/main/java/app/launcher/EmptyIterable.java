/*
 * A shared empty sequence: iterating yields nothing, and offsetting or limiting returns the same
 * singleton, because a slice of an empty list stays empty.
 */
package app.launcher;

import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class EmptyIterable implements IndexedList, Sequence {
    public static final EmptyIterable instance = new EmptyIterable();

    @Override
    public IndexedList withOffset(int i) {
        return instance;
    }

    @Override
    public Iterator iterator() {
        return java.util.Collections.emptyIterator();
    }

    @Override
    public IndexedList withLimit(int i) {
        return instance;
    }
}
