package app.launcher;

/**
 * A home item that the user can pin in place; only pinned items can be dragged and take moves.
 */
public abstract class PinnedItem extends HomeItem {
    public boolean pinned;

    public PinnedItem(ActionScope parent, int type, long id) {
        super(parent, type, id);
    }
}
