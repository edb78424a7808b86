package app.launcher;

import java.util.List;

/**
 * Room DAO of the saved notification events, each stamped with its posting time; the usage report
 * reads back the events of a time span.
 */
public abstract class TimestampStore {
    public abstract void insert(NotificationEntity entity);

    /** The events posted from startTime to endTime, in milliseconds. */
    public abstract List<NotificationEntity> getBetween(long startTime, long endTime);

    /** Drops the events posted before cutoff, in milliseconds. */
    public abstract void deleteBefore(long cutoff);

    /** How many events were stored in the span; the usage report adds them to the session count. */
    public int bonusCount(long startTime, long endTime) {
        return getBetween(startTime, endTime).size();
    }
}
