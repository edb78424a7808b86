package app.launcher;

/** Room DAO of the launch history: one row per launch event, as the analytics manager records them. */
public abstract class HistoryStore {
    /** Stores one launch event. */
    public abstract void insert(UsageStats stats);
}
