package app.launcher;

/**
 * A home tile that shows a notification on behalf of another item, its parent, and takes the
 * parent's place in the list: its position is the parent's, and moving it moves the parent.
 */
public interface PositionedItem extends DisplayWrapper {
    ListItem getParent();

    /** The row this one was built over is the one it wraps. */
    default ListItem unwrap() {
        return getParent();
    }

    int getPosition();

    void setPosition(int value);
}
