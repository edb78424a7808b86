package app.launcher;

/**
 * A row built over another row of the home list (its setting), such as the row of a group of
 * notifications: it keeps the other row's place in the list.
 */
public interface SettingItem extends DisplayWrapper {
    /** The row this one was built over. */
    ParentItem getSetting();

    /** The row this one was built over is the one it wraps. */
    default ListItem unwrap() {
        return getSetting();
    }

    /** The position this row holds in its list. */
    int getProgress();

    void setProgress(int value);
}
