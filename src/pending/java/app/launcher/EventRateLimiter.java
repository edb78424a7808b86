/*
 * Admits events into a batch while they share a clock hour and stay under the configured
 * total-duration and count limits. Accepted events and their caller-supplied long values are kept
 * in parallel, index-aligned lists, and their durations add up in usedTime.
 */
package app.launcher;

import kotlin.time.TimeSource;

import java.util.ArrayList;
import java.util.List;

public final class EventRateLimiter {

    public final TimeSource timeSource;
    public List<Event> events;
    public List<Long> timestamps;
    public long usedTime;
    public RateListener listener;

    public EventRateLimiter(TimeSource timeSource2) {
        this.timeSource = timeSource2;
    }

    public final boolean tryAddEvent(long j, Event event) {
        List<Event> list = this.events;
        if (list == null) {
            list = new ArrayList<>();
            this.events = list;
        }
        List<Long> list2 = this.timestamps;
        if (list2 == null) {
            list2 = new ArrayList<>();
            this.timestamps = list2;
        }
        // Only events from the same hour are grouped together
        if (this.events.size() > 0 && this.events.get(0).getTimestamp() / 1000 / 60 / 60 != event.getTimestamp() / 1000 / 60 / 60) {
            return false;
        }
        long newUsedTime = this.usedTime + event.getDuration();
        this.timeSource.sync();
        // A negative limit is clamped to 0; reaching the limit exactly rejects the event and
        // leaves all state unchanged.
        if (newUsedTime >= ((long) Math.max(0, Limits.maxTotalDuration.get(null).intValue()))) {
            return false;
        }
        this.usedTime = newUsedTime;
        list.add(event);
        list2.add(Long.valueOf(j));
        int size = this.events.size();
        this.timeSource.sync();
        // The event is already stored here, so with maxEventCount 3 the third event is kept yet
        // returns false.
        if (size < Math.max(1, Limits.maxEventCount.get(null).intValue())) {
            return true;
        }
        return false;
    }
}
