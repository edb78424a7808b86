package app.launcher;

/**
 * A stored entry stamped with the time it was made; range queries select entries by that time.
 */
public class TimedEntry {
    public final long id;
    public final long timestamp;

    public TimedEntry(long id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }
}
