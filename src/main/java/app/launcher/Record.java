package app.launcher;

/**
 * One run of an automation profile as the launcher stores it: its row id (0 until stored), the
 * profile it ran, the outcome code (0 while it has not run), and when it started and finished, in
 * milliseconds since the epoch (0 while it has not finished).
 */
public final class Record {
    public int id;
    public final String profile;
    public int outcome;
    public final long startedAt;
    public long finishedAt;

    public Record(int id, String profile, int outcome, long startedAt, long finishedAt) {
        this.id = id;
        this.profile = profile;
        this.outcome = outcome;
        this.startedAt = startedAt;
        this.finishedAt = finishedAt;
    }
}
