package app.launcher;

import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A map keyed by weak references to throwables. A key whose throwable was collected is posted to
 * queue, so its entry can be dropped.
 */
public final class WeakKeyMap {
    public final ReferenceQueue<Throwable> queue = new ReferenceQueue<>();
    public final Map<ThrowableRef, List<Throwable>> map;

    public WeakKeyMap(int concurrencyLevel) {
        this.map = new ConcurrentHashMap<>(16, 0.75f, concurrencyLevel);
    }
}
