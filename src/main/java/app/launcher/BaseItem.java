package app.launcher;

/**
 * A home row built over another row of the list: it shows that row's data item, keeps that row's
 * id (so the list sees the two as the same row) and adds something of its own, such as a
 * notification. index and count place it among the rows built over the same row.
 */
public abstract class BaseItem extends HomeItem implements ParentItem, DragListener {
    public final ActionScope scope;
    public final DataItem item;
    public final int index;
    public final int count;
    /** The row's position in its list. */
    public int progress;

    public BaseItem(ActionScope scope, int type, int index, int count, DataItem item, long id) {
        super(scope, type, id);
        this.scope = scope;
        this.item = item;
        this.index = index;
        this.count = count;
    }

    /** Shows the item's icon and title when the holder has them; subclasses add their own views. */
    public void bindViewHolder(TileViewHolder holder) {
        if (holder instanceof IconViewHolder) {
            ((IconViewHolder) holder).bind(this.item);
        }
    }

    @Override
    public void bindItem(TileViewHolder holder) {
        bindViewHolder(holder);
    }

    /** A swipe on the row (the list's drop in its direction) runs the row's action on that target. */
    @Override
    public boolean acceptsDrop(int targetType, int target) {
        return supportsAction(targetType, target);
    }

    /** Listed under the item's section, as the row it was built over. */
    @Override
    public SortCategory getDefaultSpacing() {
        return this.item.getCategory();
    }

    @Override
    public DataItem getPayload() {
        return this.item;
    }

    @Override
    public DataItem getSection() {
        return this.item;
    }

    @Override
    public long getLayout() {
        return this.id;
    }

    @Override
    public int getProgress() {
        return this.progress;
    }

    @Override
    public void setProgress(int value) {
        this.progress = value;
    }
}
