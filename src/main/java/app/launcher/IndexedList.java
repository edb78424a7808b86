/*
 * Sequence that can hand back another sequence, starting at an offset or capped at a limit.
 */
package app.launcher;

import kotlin.sequences.Sequence;

public interface IndexedList<T> extends Sequence<T> {
    Sequence<T> withOffset(int offset);

    Sequence<T> withLimit(int limit);
}
