package app.launcher;

/**
 * Sequence that can be narrowed by offset and limit.
 */
public interface IndexedList<T> extends ItemSequence<T> {
    ItemSequence<T> withOffset(int offset);

    ItemSequence<T> withLimit(int limit);
}
