package app.launcher;

import java.util.function.Supplier;

/** Where the current time comes from: the system's wall clock, in milliseconds. */
public final class TimeSources {
    public static final TimeSources instance = new TimeSources();

    private TimeSources() {
    }

    /** The source of the current time; each get reads the clock afresh. */
    public Supplier<Long> current() {
        return System::currentTimeMillis;
    }
}
