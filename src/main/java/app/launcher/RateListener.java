package app.launcher;

import java.util.List;

/**
 * Told when a batch of events is full, with the events of the batch.
 */
public interface RateListener {
    void onBatchFull(List<Event> events);
}
