/*
 * Holds two strings, first and second, fixed at construction.
 */
package app.launcher;

public class KeyValuePair {
    public final String first;
    public final String second;

    public KeyValuePair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
