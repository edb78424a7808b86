package app.launcher;

import kotlin.time.TimeMark;

import java.util.Objects;

/**
 * Time source described as System.nanoTime().
 */
public final class SystemTimeSource {
    /**
     * Shared instance; markNow delegates to TimeSourceImpl.INSTANCE.
     */
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    public final TimeSourceImpl timeSource = TimeSourceImpl.INSTANCE;


    @Override
    public String toString() {
        Objects.requireNonNull(TimeSourceImpl.INSTANCE);
        return "TimeSource(System.nanoTime())";
    }

    public TimeMark markNow() {
        return this.timeSource.markNow();
    }
}
