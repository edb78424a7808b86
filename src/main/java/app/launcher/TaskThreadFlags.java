package app.launcher;

/** A remote flag read anew on every call. */
public interface TaskThreadFlags {
    boolean isEnabled();
}
