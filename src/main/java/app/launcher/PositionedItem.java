package app.launcher;

/**
 * A home tile that shows a notification on behalf of another item, its parent, and takes the
 * parent's place in the list: its position is the parent's, and moving it moves the parent.
 */
public interface PositionedItem {
    ListItem getParent();

    int getPosition();

    void setPosition(int value);
}
