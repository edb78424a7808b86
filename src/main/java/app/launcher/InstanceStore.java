package app.launcher;

import org.koin.core.instance.InstanceFactory;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

/**
 * The factories a {@link ServiceScope} has registered, by key, and the eager instances still
 * waiting to be created.
 */
public final class InstanceStore {
    public final ServiceScope owner;

    /** The registered factories, by key. */
    public final Map<String, InstanceFactory<?>> cache = new ConcurrentHashMap<>();

    /** Creators of eager instances queued by registration and not yet run. */
    public final Set<Function0<?>> pending = new HashSet<>();

    public InstanceStore(ServiceScope owner) {
        this.owner = owner;
    }

    /**
     * Adds every factory of {@code module}. A key already registered is replaced only when
     * {@code replaceExisting} is set; otherwise registering it again is an error.
     */
    public void registerItem(Job module, boolean replaceExisting) {
        for (Map.Entry<String, InstanceFactory<?>> entry : module.mappings.entrySet()) {
            if (!replaceExisting && cache.containsKey(entry.getKey())) {
                throw new IllegalStateException("Already existing definition for " + entry.getKey());
            }
            cache.put(entry.getKey(), entry.getValue());
        }
    }

    /** Creates each eager instance of {@code creators}, in turn. */
    public void registerAll(Collection<Function0<?>> creators) {
        for (Function0<?> creator : new java.util.ArrayList<>(creators)) {
            creator.invoke();
        }
    }
}
