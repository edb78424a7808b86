/*
 * Declares string-keyed storage of StoredValue entries with lookup, write and presence check.
 */
package app.launcher;

public interface KeyValueStore {
    StoredValue get(String str);

    void put(String str, StoredValue storedValue);

    boolean contains(String str);
}
