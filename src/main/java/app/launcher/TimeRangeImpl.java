package app.launcher;

/**
 * A span of time in epoch milliseconds; both bounds count as inside.
 */
public final class TimeRangeImpl {
    public final long start;
    public final long end;

    public TimeRangeImpl(long start, long end) {
        this.start = start;
        this.end = end;
    }

    /** The end of the range, in milliseconds. */
    public long getEndMillis() {
        return end;
    }
}
