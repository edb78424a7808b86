package app.launcher;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The node tree's feed that holds the item at a boundary of the home list: the tree's own boundary
 * node starts empty, and a node for one item starts holding just that item. A widget being resized
 * sits here. It is the tree's widget slot: the favourites page's widget picker binds into it.
 */
public final class BoundaryNode extends WidgetPreviewSize {

    public BoundaryNode(NodeTree observer, ItemComponent store, int feedType, int sequenceId,
            DataItem item, Comparator<DataItem> comparator) {
        super(observer, store, feedType, sequenceId,
                item != null ? Collections.singletonList(item) : EmptyLists.EMPTY, comparator);
    }

    /** The first widget in resize held here, or null when there is none. */
    public final WidgetResizeItem findWidgetItem() {
        List<? extends DataItem> items = this.items;
        for (DataItem item : items) {
            if (item instanceof WidgetResizeItem) {
                return (WidgetResizeItem) item;
            }
        }
        return null;
    }
}
