package app.launcher;

/**
 * Abstract source of a single long value read through getValue.
 */
public abstract class Clock {
    public abstract long getValue();

    // ---- The wall clock, for callers that only need the current time ----
    /** The current time in milliseconds since the epoch. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
