/*
 * Provides one shared instance whose markNow returns marks from Kotlin's monotonic time source.
 * Its toString always gives the fixed label "TimeSource(System.nanoTime())".
 */
package app.launcher;

import kotlin.time.TimeSource;

import kotlin.time.TimeMark;

import java.util.Objects;

/**
 * Time source described as System.nanoTime().
 */
public final class SystemTimeSource {
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    public final TimeSource timeSource = TimeSource.Monotonic.INSTANCE;


    @Override
    public String toString() {
        Objects.requireNonNull(TimeSource.Monotonic.INSTANCE);
        return "TimeSource(System.nanoTime())";
    }

    /**
     * The returned TimeMark can later report how much time has passed since it was taken.
     */
    public TimeMark markNow() {
        return this.timeSource.markNow();
    }
}
