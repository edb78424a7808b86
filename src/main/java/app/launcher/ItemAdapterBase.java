package app.launcher;

import android.view.View;

import java.util.List;

public abstract class ItemAdapterBase<Item extends SimpleAdapter.SortableItem<Item>>
extends SimpleAdapter<Item, ItemAdapterBase.ViewHolderBase<Item>> {

    public static abstract class ViewHolderBase<Item> extends SimpleAdapter.BaseHolder<Item> {

        public ViewHolderBase(View view) {
            super(view);
        }
    }

    // Bit 2 of the flags selects the empty default list.
    public ItemAdapterBase(Class itemClass, List items, int flags) {
        this(itemClass, (flags & 2) != 0 ? EmptyLists.EMPTY : items);
    }

    public ItemAdapterBase(Class<Item> itemClass, List<? extends Item> items) {
        super(itemClass, items);
    }

    public abstract class BindingViewHolder<T extends Item> extends ViewHolderBase<Item> {
        public BindingViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindItem(Item item) {
            // The cast to T is unchecked; an item of the wrong subtype fails inside onBind.
            onBind((T)((SimpleAdapter.SortableItem)item));
        }

        public abstract void onBind(T item);
    }

    // Appended (AppOptionsSheet): the sorted rows read as a field, the same list getItems() returns.
    /** The adapter's sorted list of rows. */
    public final SimpleAdapter.SortedItemList<Item> items = getItems();
}
