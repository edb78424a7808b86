package app.launcher;

import java.util.ArrayList;

/**
 * Callbacks queued per key until that key's result arrives. {@link KeyedCallbackNotifier} takes
 * a key's callbacks out under {@link #registryLock} and tells each of them the result.
 */
public final class EventRegistry {
    /** Guards {@link #listeners}. */
    public static final Object registryLock = new Object();

    /** The callbacks still waiting, by key. */
    public static final DependencyMap listeners = new DependencyMap();

    private EventRegistry() {
    }

    /**
     * Queues callback to be told of key's result. Returns true when it is the first one waiting
     * on key, so the caller starts the work that produces the result.
     */
    public static boolean enqueue(String key, Notifier<Subscriber> callback) {
        synchronized (registryLock) {
            ArrayList<Notifier<Subscriber>> waiting = listeners.get(key);
            if (waiting != null) {
                waiting.add(callback);
                return false;
            }
            waiting = new ArrayList<>();
            waiting.add(callback);
            listeners.put(key, waiting);
            return true;
        }
    }

    /** The result one key's waiting callbacks are told of. */
    public static final class Subscriber {
        /** What the work for the key produced; null when it failed. */
        public final Object value;

        public Subscriber(Object value) {
            this.value = value;
        }
    }
}
