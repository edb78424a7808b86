package app.launcher;

import java.util.Map;

public interface MapWithDefault<K, V> extends Map<K, V>, SequenceSource {
    /**
     * Separate from Map.get. Behaviour for an absent key is left to implementations.
     */
    V getRequired(K key);
}
