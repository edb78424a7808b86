package app.launcher;

/**
 * A separator between sections of the home list: a tile of view type 25 that shows a line and
 * nothing else, so it is never focused or clicked when the list is walked by keys.
 */
public final class SeparatorItem extends HomeItem {
    /** The view type of separator tiles (SeparatorTileViewHolder). */
    public static final int VIEW_TYPE = 25;

    public SeparatorItem(ActionScope parent, long id) {
        super(parent, VIEW_TYPE, id);
    }

    /**
     * The line carries no content of the item, so binding leaves the view as it was built.
     */
    @Override
    public void bindItem(TileViewHolder tileViewHolder) {
    }
}
