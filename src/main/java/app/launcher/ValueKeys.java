package app.launcher;

/** The keys of the shared values the suppliers read. */
public final class ValueKeys {
    /** The current wall-clock time in milliseconds. */
    public static final ValueKey<Long> time = new ValueKey<>("time", 0L);
    public static final ValueKey<Long> timeKey = time;

    private ValueKeys() {
    }
}
