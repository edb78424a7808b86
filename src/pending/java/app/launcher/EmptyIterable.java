package app.launcher;

import java.util.Iterator;

/**
 * Shared empty sequence; any offset or limit still yields the same empty instance.
 */
public final class EmptyIterable implements SliceableSequence, IterableSequence {
    public static final EmptyIterable instance = new EmptyIterable();

    @Override
    public SliceableSequence withOffset(int i) {
        return instance;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterators.instance;
    }

    @Override
    public SliceableSequence withLimit(int i) {
        return instance;
    }
}
