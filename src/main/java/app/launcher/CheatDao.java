package app.launcher;

import java.util.List;

/** Room DAO of the stored survey answers; the usage report reads the answers of a time span. */
public abstract class CheatDao {
    /** The answers stored from startTime to endTime, in milliseconds. */
    public abstract List<SurveyResultEntity> getBetween(long startTime, long endTime);

    /** Deletes the answers stored before the given time. */
    public abstract void deleteBefore(long time);
}
