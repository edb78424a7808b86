package app.launcher;

import java.util.List;

/**
 * Room DAO of the stored feed events (which item was shown where, with its flags); the usage
 * report reads the events of a time span and prunes them once they are sent.
 */
public abstract class ItemPolicy {
    /** The events stored from startTime to endTime, in milliseconds. */
    public abstract List<FeedEntity> getBetween(long startTime, long endTime);

    /** Deletes the events stored before the given time (the tree's stored feeds, unstamped, are no events). */
    public abstract void deleteOlderThan(long time);

    /** Deletes every stored event. */
    public abstract void clear();
}
