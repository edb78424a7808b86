package app.launcher;

/**
 * Something that can be dismissed and reports an int priority.
 */
public interface Dismissible {
    int getPriority();
    void dismiss();
}
