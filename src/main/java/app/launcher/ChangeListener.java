package app.launcher;

/**
 * Told when one item of a feed changes: the feed, the item as it was and the item as it is now.
 */
public interface ChangeListener {
    void onItemChanged(Feed node, DataItem oldItem, DataItem newItem);
}
