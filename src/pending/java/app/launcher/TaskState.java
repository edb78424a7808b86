package app.launcher;

/**
 * Shared sentinel tokens; callers compare them by identity.
 */
public final class TaskState {
    public static final StateToken NONE = new StateToken("NONE");
    public static final StateToken PENDING = new StateToken("PENDING");
}
