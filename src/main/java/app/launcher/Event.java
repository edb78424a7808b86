package app.launcher;

/**
 * One logged event: its name, when it happened (milliseconds since the epoch) and how long it
 * lasted (milliseconds).
 */
public class Event {
    public final String name;
    public final long timestamp;
    public final long duration;

    public Event(String name, long timestamp, long duration) {
        this.name = name;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public long getDuration() {
        return this.duration;
    }
}
