/*
 * Declares storage for one string that can be loaded, saved with a long, or cleared.
 */
package app.launcher;

public interface StringStore {
    String load();

    void save(long j, String str);

    void clear();
}
