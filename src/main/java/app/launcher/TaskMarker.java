package app.launcher;

/**
 * Marks which code may make a task builder; it carries no data, and builders made without one
 * receive null.
 */
public final class TaskMarker {
    private TaskMarker() {
    }
}
