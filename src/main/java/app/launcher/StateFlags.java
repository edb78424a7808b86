/*
 * Four boolean state queries that each implementer answers.
 */
package app.launcher;

public interface StateFlags {
    boolean isEnabled();
    boolean isAvailable();
    boolean isLocked();
    boolean isVisible();
}
