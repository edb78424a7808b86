package app.launcher;

import java.util.List;

/** Room DAO of the stored item launches; the usage report reads the launches of a time span. */
public abstract class PlaytimeDao {
    /** The launches stored from startTime to endTime, in milliseconds. */
    public abstract List<LaunchEntity> getBetween(long startTime, long endTime);

    /** Deletes the launches stored before the given time. */
    public abstract void deleteBefore(long time);
}
