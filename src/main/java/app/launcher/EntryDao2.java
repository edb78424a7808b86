/*
 * Data access for timed entries kept by id, with count and lookup over a start-to-end range; the
 * async lookup and insert run through a continuation.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface EntryDao2 {
    long countBetween(long start, long end);

    void deleteById(long id);

    List<TimedEntry> findBetween(long start, long end);

    Object findBetweenAsync(long start, long end, Continuation<? super List<TimedEntry>> continuation);

    Object insert(TimedEntry entry, Continuation<? super Unit> continuation);
}
