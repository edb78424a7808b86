/*
 * Delivers a subscriber to every callback registered in EventRegistry under one key, then forgets
 * them. The list is taken out of the shared registry under registryLock, and the callbacks run
 * after the lock is released.
 */
package app.launcher;

import java.util.ArrayList;

public class KeyedCallbackNotifier implements Notifier<EventRegistry.Subscriber> {
    public final String key;

    public KeyedCallbackNotifier(String key) {
        this.key = key;
    }

    @Override
    public void notify(EventRegistry.Subscriber subscriber) {
        ArrayList arrayList;
        // Removing the list under the lock means each registered list is delivered at most once,
        // even if notify races on the same key.
        synchronized (EventRegistry.registryLock) {
            DependencyMap listeners = EventRegistry.listeners;
            arrayList = (ArrayList) listeners.get(key);
            if (arrayList == null) {
                return;
            }
            listeners.remove(key);
        }
        // Callbacks run outside the lock, so a callback can register with EventRegistry again
        // without deadlock.
        for (int i = 0; i < arrayList.size(); i++) {
            ((Notifier) arrayList.get(i)).notify(subscriber);
        }
    }
}
