/*
 * Maps Kotlin class references to their Java class names in a shared concurrent map, so each name
 * is computed once.
 */
package app.launcher;

import kotlin.reflect.KClass;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ClassNameCache {
    public static final Map<KClass<?>, String> nameCache = new ConcurrentHashMap();

    public static final String getClassName(KClass<?> type) {
        Map cache = nameCache;
        String name = (String) cache.get(type);
        // On a miss the name is looked up and stored, so later calls for the same type skip the
        // lookup.
        if (name == null) {
            name = kotlin.jvm.JvmClassMappingKt.getJavaClass(type).getName();
            cache.put(type, name);
        }
        return name;
    }
}
