package app.launcher;

import org.koin.core.instance.InstanceFactory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

/**
 * A module of service definitions that a {@link ServiceScope} registers: its factories by key, the
 * instances it asks to be created as soon as it is registered, and the scope types it declares.
 */
public final class Job {
    /** The module's factories, by the key they are looked up with. */
    public final Map<String, InstanceFactory<?>> mappings = new HashMap<>();

    /** Creators of the instances made as soon as the module is registered. */
    public final Set<Function0<?>> eagerTypes = new HashSet<>();

    /** The scope types the module declares; their instances are only made when a scope asks. */
    public final Set<Object> lazyTypes = new HashSet<>();
}
