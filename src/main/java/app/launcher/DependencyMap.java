package app.launcher;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

/**
 * The callbacks waiting on each key: for a key, the list of notifiers that are told once its
 * result is ready.
 */
public final class DependencyMap extends SimpleArrayMap<String, ArrayList<Notifier<EventRegistry.Subscriber>>> {
}
