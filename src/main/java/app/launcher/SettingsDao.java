package app.launcher;

/**
 * Room DAO of the stored usage sessions: counts and bounds of the sessions in a time span, pruning
 * of old ones, and a full reset.
 */
public abstract class SettingsDao {
    /** Deletes every stored session. */
    public abstract void reset();

    /** Deletes the sessions stored before the given time. */
    public abstract void deleteBefore(long time);

    /** The number of sessions from startTime to endTime, in milliseconds. */
    public abstract int countSessions(long startTime, long endTime);

    /** The first session in the span, or null when there is none. */
    public abstract LaunchEntity firstUsage(long startTime, long endTime);

    /** The last session in the span, or null when there is none. */
    public abstract LaunchEntity lastUsage(long startTime, long endTime);

    /** How many sessions started in the span. */
    public int countUsage(long startTime, long endTime) {
        return countSessions(startTime, endTime);
    }

    // ---- Appended (h1, IntervalUsageSummary): the sessions of a span ----
    /** The sessions from startTime to endTime, in milliseconds, each with its start and length, oldest first. */
    public abstract java.util.List<Event> getUsageList(long startTime, long endTime);
}
