package app.launcher;

/**
 * An action shown while it is pending; the task that runs it ({@link TaskRunner} kind 9) hides it.
 */
public class PendingAction {
    /** Marks a frame that carries no value. */
    public static final Object sentinel = new Object();

    /** Whether the action is shown. */
    public boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
