package app.launcher;

/**
 * A finished unit of work handed to a ResultCallback5; the callback is told that it ended, not
 * what it produced.
 */
public final class TaskImpl {
}
