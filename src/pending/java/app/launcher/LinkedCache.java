/*
 * Cache that keeps a HashMap from key to entry beside BaseCache's own storage, so lookups,
 * contains and getEntry are hash lookups.
 */
package app.launcher;

import java.util.HashMap;

public class LinkedCache<K, V> extends BaseCache<K, V> {
    public HashMap<K, BaseCache.Entry<K, V>> entries = new HashMap<>();

    @Override
    public V remove(K key) {
        // Removes the key from both the base storage and the map, which keeps the two in step.
        V result = super.remove(key);
        this.entries.remove(key);
        return result;
    }

    @Override
    public V getOrPut(K key, V value) {
        // Returns an existing value without replacing it. Otherwise it stores a new entry from
        // createEntry and returns null.
        BaseCache.Entry entry = this.entries.get(key);
        if (entry != null) {
            return (V) entry.value;
        }
        this.entries.put(key, createEntry(key, value));
        return null;
    }

    public boolean contains(K key) {
        return this.entries.containsKey(key);
    }

    @Override
    public BaseCache.Entry<K, V> getEntry(K key) {
        return this.entries.get(key);
    }
}
