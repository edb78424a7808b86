/*
 * Declares one method, check, that implementers answer with a boolean.
 */
package app.launcher;

public interface Checkable {
    boolean check();
}
