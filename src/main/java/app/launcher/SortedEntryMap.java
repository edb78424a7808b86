/*
 * Keeps every array key below every overflow key. put inserts at the binary-search position and,
 * when the array is full, pushes the array's largest entry into the tree. Removing an array entry
 * pulls the tree's smallest entry back in. As a result get, containsKey and the iterator can treat
 * the two parts as one sorted sequence. Both parts start as shared empty collections and become an
 * ArrayList and a TreeMap on the first change. checkMutable guards every change path, including
 * Entry.setValue and removal through the iterator.
 */
package app.launcher;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A map sorted by key that keeps its first maxArraySize entries in a sorted array list and the
 * rest in a tree map (the overflow entries), so small maps need no tree. Once made immutable it
 * refuses every change.
 */
public class SortedEntryMap<K extends Comparable<K>, V> extends AbstractMap<K, V> {
    /**
     * A put whose insertion point is at or past this goes to the tree; with 0, every entry lives
     * in the tree.
     */
    public final int maxArraySize;
    public List<Entry> entryList = Collections.emptyList();
    public Map<K, V> overflowEntries = Collections.emptyMap();
    public boolean immutable;
    /**
     * Made on first call to entrySet and reused; it is a live view over both parts.
     */
    private Set<Map.Entry<K, V>> entrySet;

    public SortedEntryMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    /** Freezes the map: later changes throw UnsupportedOperationException. */
    public void makeImmutable() {
        if (!this.immutable) {
            // An empty tree keeps the shared empty map, so no wrapper is made.
            this.overflowEntries = this.overflowEntries.isEmpty()
                    ? Collections.<K, V>emptyMap()
                    : Collections.unmodifiableMap(this.overflowEntries);
            this.immutable = true;
        }
    }

    public boolean isImmutable() {
        return this.immutable;
    }

    public int getArrayEntryCount() {
        return this.entryList.size();
    }

    public Map.Entry<K, V> getArrayEntryAt(int index) {
        return this.entryList.get(index);
    }

    public int getOverflowEntryCount() {
        return this.overflowEntries.size();
    }

    public Iterable<Map.Entry<K, V>> getOverflowEntries() {
        return this.overflowEntries.isEmpty()
                ? Collections.<Map.Entry<K, V>>emptySet()
                : this.overflowEntries.entrySet();
    }

    @Override
    public int size() {
        return this.entryList.size() + this.overflowEntries.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean containsKey(Object key) {
        K comparable = (K) key;
        return binarySearch(comparable) >= 0 || this.overflowEntries.containsKey(comparable);
    }

    @Override
    @SuppressWarnings("unchecked")
    public V get(Object key) {
        K comparable = (K) key;
        // Only a miss in the array falls through to the tree, since the two parts never share a
        // key.
        int index = binarySearch(comparable);
        if (index >= 0) {
            return this.entryList.get(index).getValue();
        }
        return this.overflowEntries.get(comparable);
    }

    @Override
    public V put(K key, V value) {
        checkMutable();
        int index = binarySearch(key);
        if (index >= 0) {
            // An existing array key keeps its place; only the value changes, and the old one is
            // returned.
            return this.entryList.get(index).setValue(value);
        }
        // The shared empty list rejects adds, so it must be replaced before the insertion below.
        ensureEntryArrayMutable();
        // Example with maxArraySize 3 and 10, 20, 30 in the array: putting 40 gives -4, insertion
        // point 3, so it goes to the tree; putting 15 gives insertion point 1, so 30 moves to the
        // tree and the array becomes 10, 15, 20.
        int insertionPoint = -(index + 1);
        if (insertionPoint >= this.maxArraySize) {
            // Returns the tree's previous value for that key, or null for a new one.
            return getOverflowEntriesMutable().put(key, value);
        }
        // The array is full: its last entry moves to the overflow entries.
        if (this.entryList.size() == this.maxArraySize) {
            Entry last = this.entryList.remove(this.maxArraySize - 1);
            getOverflowEntriesMutable().put(last.getKey(), last.getValue());
        }
        this.entryList.add(insertionPoint, new Entry(key, value));
        return null;
    }

    @Override
    public void clear() {
        checkMutable();
        if (!this.entryList.isEmpty()) {
            this.entryList.clear();
        }
        if (!this.overflowEntries.isEmpty()) {
            this.overflowEntries.clear();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public V remove(Object key) {
        checkMutable();
        K comparable = (K) key;
        int index = binarySearch(comparable);
        if (index >= 0) {
            return removeArrayEntryAt(index);
        }
        // A removal from the tree needs no refill, since the array is untouched.
        if (this.overflowEntries.isEmpty()) {
            return null;
        }
        return this.overflowEntries.remove(comparable);
    }

    private V removeArrayEntryAt(int index) {
        checkMutable();
        V removed = this.entryList.remove(index).getValue();
        // The first overflow entry, if any, moves into the array.
        if (!this.overflowEntries.isEmpty()) {
            Iterator<Map.Entry<K, V>> iterator = getOverflowEntriesMutable().entrySet().iterator();
            Map.Entry<K, V> first = iterator.next();
            // The tree's first entry has its smallest key, which is above every array key, so
            // appending keeps the array sorted and full.
            this.entryList.add(new Entry(first.getKey(), first.getValue()));
            iterator.remove();
        }
        return removed;
    }

    /** The index of key in the array, or -(insertion point + 1) when it is not there. */
    private int binarySearch(K key) {
        int left = 0;
        int right = this.entryList.size() - 1;
        // Keys after the array's last key are not in the array; this saves a search when the
        // overflow entries are used.
        if (right >= 0) {
            int cmp = key.compareTo(this.entryList.get(right).getKey());
            if (cmp > 0) {
                // Encodes insertion point right + 1, the end of the array.
                return -(right + 2);
            } else if (cmp == 0) {
                return right;
            }
        }
        while (left <= right) {
            int mid = (left + right) / 2;
            int cmp = key.compareTo(this.entryList.get(mid).getKey());
            if (cmp < 0) {
                right = mid - 1;
            } else if (cmp > 0) {
                left = mid + 1;
            } else {
                return mid;
            }
        }
        // left is the insertion point: searching 25 in 10, 20, 30 ends with left 2 and returns -3.
        return -(left + 1);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        if (this.entrySet == null) {
            this.entrySet = new EntrySet();
        }
        return this.entrySet;
    }

    private void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    private SortedMap<K, V> getOverflowEntriesMutable() {
        checkMutable();
        // The cast below holds: the shared empty map is replaced here, and the unmodifiable
        // wrapper only exists once immutable, which checkMutable has already rejected.
        if (this.overflowEntries.isEmpty() && !(this.overflowEntries instanceof TreeMap)) {
            this.overflowEntries = new TreeMap<>();
        }
        return (SortedMap<K, V>) this.overflowEntries;
    }

    private void ensureEntryArrayMutable() {
        checkMutable();
        // An emptied ArrayList is reused; only the shared empty list is replaced.
        if (this.entryList.isEmpty() && !(this.entryList instanceof ArrayList)) {
            this.entryList = new ArrayList<>(this.maxArraySize);
        }
    }

    /** An entry of the array part; its value can be set while the map is mutable. */
    public class Entry implements Map.Entry<K, V>, Comparable<Entry> {
        private final K key;
        private V value;

        Entry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public K getKey() {
            return this.key;
        }

        @Override
        public V getValue() {
            return this.value;
        }

        @Override
        public int compareTo(Entry other) {
            return getKey().compareTo(other.getKey());
        }

        @Override
        public V setValue(V newValue) {
            // Array entries handed out by getArrayEntryAt or the iterator write straight into the
            // map, so a frozen map needs this guard too.
            checkMutable();
            V oldValue = this.value;
            this.value = newValue;
            return oldValue;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Map.Entry)) {
                return false;
            }
            Map.Entry<?, ?> other = (Map.Entry<?, ?>) o;
            return equal(this.key, other.getKey()) && equal(this.value, other.getValue());
        }

        @Override
        public int hashCode() {
            // Key hash XOR value hash, as the Map.Entry contract asks, so these entries match
            // those of other maps.
            return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
        }

        @Override
        public String toString() {
            return this.key + "=" + this.value;
        }

        private boolean equal(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    /**
     * contains and remove come from AbstractSet and work through the iterator below.
     */
    private class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return SortedEntryMap.this.size();
        }

        @Override
        public void clear() {
            SortedEntryMap.this.clear();
        }
    }

    /** Walks the array entries, then the overflow entries. */
    private class EntryIterator implements Iterator<Map.Entry<K, V>> {
        /**
         * Index of the last array entry returned; once next passes the array's end, the tree's
         * iterator takes over.
         */
        private int pos = -1;
        private boolean nextCalledBeforeRemove;
        private Iterator<Map.Entry<K, V>> lazyOverflowIterator;

        @Override
        public boolean hasNext() {
            return (this.pos + 1) < entryList.size() || (!overflowEntries.isEmpty() && getOverflowIterator().hasNext());
        }

        @Override
        public Map.Entry<K, V> next() {
            this.nextCalledBeforeRemove = true;
            if (++this.pos < entryList.size()) {
                return entryList.get(this.pos);
            }
            if (overflowEntries.isEmpty()) {
                throw new NoSuchElementException();
            }
            return getOverflowIterator().next();
        }

        @Override
        public void remove() {
            if (!this.nextCalledBeforeRemove) {
                throw new IllegalStateException("remove() was called before next()");
            }
            this.nextCalledBeforeRemove = false;
            checkMutable();
            if (this.pos < entryList.size()) {
                // Removing shifts later entries left and may append a tree entry at the end, so
                // pos steps back and the next call returns the entry now at this index.
                removeArrayEntryAt(this.pos--);
            } else {
                getOverflowIterator().remove();
            }
        }

        private Iterator<Map.Entry<K, V>> getOverflowIterator() {
            if (this.lazyOverflowIterator == null) {
                // Made on first use, after the array part is done, so tree entries that earlier
                // array removals pulled into the array are not met again here.
                this.lazyOverflowIterator = overflowEntries.entrySet().iterator();
            }
            return this.lazyOverflowIterator;
        }
    }
}
