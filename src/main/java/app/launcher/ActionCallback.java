/*
 * Declares a single callback with no arguments and no return value.
 */
package app.launcher;

public interface ActionCallback {
    void onAction();
}
