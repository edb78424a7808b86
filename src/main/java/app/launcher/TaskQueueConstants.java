/*
 * Holds two coroutine Symbol markers, compared by identity, and a conversion that multiplies by
 * 1,000,000 (5 becomes 5,000,000) and returns 0 for non-positive input.
 */
package app.launcher;

import kotlinx.coroutines.internal.Symbol;

public final class TaskQueueConstants {
    public static final Symbol CLOSED_EMPTY;
    public static final Symbol REMOVED_TASK;

    static {
        REMOVED_TASK = new Symbol("REMOVED_TASK");
        CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");
    }

    // Saturates at Long.MAX_VALUE instead of overflowing.
    public static final long secondsToNanos(long value) {
        if (value <= 0) {
            return 0L;
        }
        // 9223372036854 is Long.MAX_VALUE divided by 1,000,000 and rounded down; from there on the
        // result is pinned to Long.MAX_VALUE instead of being multiplied.
        if (value >= 9223372036854L) {
            return Long.MAX_VALUE;
        }
        return 1000000L * value;
    }
}
