package app.launcher;

/** Room DAO of the launch history: one row per launch event, as the analytics manager records them. */
public abstract class HistoryStore {
    /** Stores one launch event. */
    public abstract void insert(UsageStats stats);

    // ---- Appended (h1, IntervalUsageSummary): the launch events of a span ----
    /** The launch events from startTime to endTime, in milliseconds, oldest first. */
    public abstract java.util.List<UsageStats> getSpans(long startTime, long endTime);
}
