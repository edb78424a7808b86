package app.launcher;

import java.util.List;

/** Room DAO of the stored foreground activity spans; the usage report reads those of a time span. */
public abstract class ActivityDao {
    /** The spans that started from startTime to endTime, in milliseconds. */
    public abstract List<ActivityEntity> getBetween(long startTime, long endTime);
}
