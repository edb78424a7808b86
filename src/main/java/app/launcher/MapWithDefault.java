/*
 * Map that Kotlin code sees as read-only, adding one getRequired lookup.
 */
package app.launcher;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Map;

public interface MapWithDefault<K, V> extends Map<K, V>, KMappedMarker {
    V getRequired(K key);
}
