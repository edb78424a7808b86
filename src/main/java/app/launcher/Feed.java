/*
 * Keeps one ordered list of items for a feed that is identified by a type and a kind, and sends
 * every change through applyChanges. The set, add and remove methods work out which items were
 * added or deleted. applyChanges then calls requirePersistable on each item of the new list, sorts
 * that list when a comparator is given and stores it. It tells the observer, has the dependent
 * feeds drop the added items and queues a save on a one-at-a-time IO dispatcher. onChanged takes
 * change notices and rewrites the list only when an item was deleted or swapped for a different
 * instance.
 */
package app.launcher;

import kotlin.jvm.internal.markers.KMappedMarker;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineScope;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Iterating a feed walks its current items, and two feeds are equal when their type and kind
 * match, whatever items they hold.
 */
public class Feed implements Iterable<DataItem>, FeedListener, KMappedMarker {
    public final NodeTree observer;
    public final ItemComponent store;
    public final int type;
    public final int kind;
    public final Comparator<DataItem> comparator;
    /**
     * This class assigns a new list here on each change rather than editing the old one.
     */
    public List<? extends DataItem> items;
    /**
     * Holds the list as it was passed to the constructor or to applyChanges, and getSnapshot reads
     * it.
     */
    public final AtomicReference<List<DataItem>> snapshot;

    /**
     * Feeds that lose any item added to this one; null means there are none.
     */
    public List<? extends Feed> dependents;

    /** Where the feeds' saves run: the IO pool, one save at a time. */
    private static final kotlinx.coroutines.CoroutineDispatcher SAVES = Dispatchers.getIO().limitedParallelism(1);

    /**
     * feedType becomes type and sequenceId becomes kind, the two values that equals, hashCode and
     * toString use.
     */
    public Feed(NodeTree observer, ItemComponent store,
            int feedType, int sequenceId,
            List<? extends DataItem> items,
    final Comparator<DataItem> comparator
    ) {
        this.observer = observer;
        this.store = store;
        this.type = feedType;
        this.kind = sequenceId;
        this.comparator = comparator;
        this.items = (comparator != null) ?
                CollectionsKt.sortedWith(items, comparator) :
                items;
        this.snapshot = new AtomicReference<>((List<DataItem>) items);
    }

    /**
     * The items parameter is the list from before the change and is only forwarded to the
     * observer. newItems is the whole new list, updatedItems holds the items just added, and
     * deletedItems holds those removed. persist is only forwarded too, because a save is queued on
     * every call.
     */
    public void applyChanges(List<? extends DataItem> items,
                             List<? extends DataItem> newItems,
                             List<? extends DataItem> updatedItems,
                             List<? extends DataItem> deletedItems,
                             final boolean persist
    ) {
        // This runs before any field is assigned, so it sees every item of the incoming list.
        for (final DataItem item : newItems)
            item.requirePersistable();
        this.items = (comparator != null) ?
                CollectionsKt.sortedWith(newItems, comparator) :
                newItems;
        snapshot.set((List<DataItem>) newItems);
        observer.onItemsChanged(
                this, items,
                newItems, updatedItems, deletedItems,
                persist
        );
        // Remove added items from dependent feeds.
        if (!updatedItems.isEmpty() && dependents != null) {
            // A dependent that holds none of these items gets no notice and queues no save,
            // because removeItems stops early.
            for (final Feed sequence : dependents)
                sequence.removeItems(updatedItems);
        }
        // Persist the updated sequence.
        final List<? extends DataItem> immutableItems = this.items;
        // immutableItems captured the sorted list before the save was queued, so a later change to
        // the field does not alter what this save writes.
        Logger.INSTANCE.debug(Intrinsics.stringPlus(
                "Save feed: ", this));
        // Launched in the app-wide scope, so the save outlives whatever screen changed the feed;
        // one at a time, in the order made, so the list stored last is the feed's newest.
        BuildersKt.launch(
                (CoroutineScope) KoinJavaComponent.get(AppScope.class), SAVES,
                CoroutineStart.DEFAULT, new SaveFeedTask(immutableItems, this, null)
        );
    }

    public final void setItem(final DataItem item) {
        setItems(Collections.singletonList(item), false);
    }

    public final void setItems(
            final List<? extends DataItem> items,
            final boolean persist
    ) {
        // The names are shifted: deleted holds the current list, and newItems holds the items
        // being added. For example, with current [A, B] and given [B, C], the call passes old [A,
        // B], new [B, C], added [C] and deleted [A].
        final List<? extends DataItem> deleted = this.items,
                filtered = CollectionsKt.toList(items),
                newItems = CollectionsKt.minus(filtered, deleted),
                deletedItems = CollectionsKt.minus(deleted, filtered);
        applyChanges(
                deleted, filtered, newItems,
                deletedItems, persist
        );
    }

    /**
     * An item already present leaves the feed untouched, with no notice and no save. Otherwise it
     * is appended, and applyChanges re-sorts the list when a comparator is set.
     */
    public final void addItem(final DataItem item) {
        final Iterable<? extends DataItem> items = Collections.singletonList(item);
        final List<? extends DataItem> oldItems = this.items;
        final List<DataItem> newItems = new ArrayList<>();
        for (final Object element : items) {
            if (!oldItems.contains(element))
                newItems.add((DataItem) element);
        }
        final List<? extends DataItem> immutableNewItems = CollectionsKt.toList(newItems);
        if (!immutableNewItems.isEmpty()) {
            final List<DataItem> list = CollectionsKt.plus(oldItems, immutableNewItems);
            applyChanges(oldItems, list, immutableNewItems, EmptyLists.EMPTY, false);
        }
    }

    public final void removeItem(final DataItem item) {
        removeItems(Collections.singletonList(item));
    }

    /**
     * payloadItems keeps the order of the current list. Nothing happens when the feed is empty or
     * none of the given items are in it. For example, current [A, B, C] with items [C, X] gives
     * payload [C] and new list [A, B].
     */
    public final void removeItems(final List<? extends DataItem> items) {
        final List<? extends DataItem> oldItems = this.items;
        if (!oldItems.isEmpty()) {
            final List<DataItem> payloadItems = new ArrayList<>();
            for (final Object element0 : oldItems) {
                if (items.contains((DataItem) element0))
                    payloadItems.add((DataItem) element0);
            }
            if (!payloadItems.isEmpty()) {
                final List<DataItem> newItems = new ArrayList<>();
                for (final Object element : oldItems) {
                    if (!payloadItems.contains((DataItem) element))
                        newItems.add((DataItem) element);
                }
                applyChanges(
                        oldItems, newItems,
                        EmptyLists.EMPTY, payloadItems,
                        false
                );
            }
        }
    }

    /**
     * Falls back to an empty list when the reference holds null.
     */
    public final List<DataItem> getSnapshot() {
        List<? extends DataItem> items = snapshot.get();
        if (items == null)
            items = EmptyLists.EMPTY;
        return (List<DataItem>) items;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Feed))
            return false;
        final Feed other = (Feed) o;
        if (type != other.type)
            return false;
        return kind == other.kind;
    }

    /**
     * Matches equals by using only type and kind; for example, type 4 with kind 0 gives 124.
     */
    @Override
    public int hashCode() {
        return type * 31 + kind;
    }

    @Override
    public Iterator<DataItem> iterator() {
        return (Iterator<DataItem>) items.iterator();
    }

    /**
     * For example, take list [A, B] and an updated B2 with B's key but another instanceId: the
     * result is [A, B2] and it is saved through setItems with persist true. If B2 has B's
     * instanceId, nothing runs.
     */
    @Override
    public void onChanged(final List<? extends DataItem> newItems,
                          final List<? extends DataItem> updatedItems,
                          final List<? extends DataItem> deletedItems) {
        // Do nothing
        if (updatedItems.isEmpty() && deletedItems.isEmpty())
            return;
        final List<? extends DataItem> oldItems = items;
        final List<DataItem> items = new ArrayList<>();
        boolean dirty = false;
        for (final DataItem item : oldItems) {
            if (!deletedItems.contains(item)) {
                // Take the updated item of the same type, if any.
                DataItem replacement = null;
                // The first updated item whose key equals this item's key wins, and later matches
                // are ignored.
                for (final Object elem : updatedItems) {
                    final DataItem element = (DataItem) elem;
                    if (Intrinsics.areEqual(item.getItemKey(), element.getItemKey())) {
                        replacement = element;
                        break;
                    }
                }
                if (replacement == null)
                    replacement = item;
                // A same-key item that is the same instance does not mark the list dirty.
                if (replacement.instanceId != item.instanceId)
                    dirty = true;
                items.add(replacement);
            }
            else
                dirty = true;
        }
        // Deleted items that were not in the list never set dirty, so they cause no rewrite.
        if (dirty)
            setItems(items, true);
    }

    @Override
    public String toString() {
        final String label;
        // Kind 0 names the types listed below. For example, kind 0 with type 4 prints Favorites,
        // then ": " and the items. Kinds 1 to 3 and any other kind build the name from a prefix
        // and the type through StringFormatter.
        switch (kind) {
            case 0: {
                label = switch (type) {
                    case 2 -> "Imported";
                    case 1 -> "Media";
                    case 4 -> "Favorites";
                    case 9 -> "Blacklist";
                    case 7 -> "Most used blacklist";
                    case 6 -> "Most used";
                    case 5 -> "Home widget";
                    case 8 -> "Leisure";
                    case 11 -> "Fab swipe action";
                    case 10 -> "Fab tap action";
                    default ->
                            StringFormatter.appendAndGet(new StringBuilder("StaticFeed("), type, ')');
                };
                break;
            }
            case 1:
                label = StringFormatter.appendAndGet(new StringBuilder("ActionFeed("), type, ')');
                break;
            case 2:
                label = StringFormatter.appendAndGet(new StringBuilder("ContextualFeed("), type, ')');
                break;
            case 3:
                label = StringFormatter.appendAndGet(new StringBuilder("ActionWidgetFeed("), type, ')');
                break;
            default:
                label = StringFormatter.appendAndGet(new StringBuilder("Feed(").append(kind).append('|'),
                        type, ')');
        }
        return new StringBuilder()
                .append(label)
                .append(": ")
                .append(items).toString();
    }

    /** Takes the item out of this node. */
    public final void remove(DataItem item) {
        // Goes through removeItem, so an item that is not present changes nothing.
        removeItem(item);
    }

    // Appended (AppOptionsSheet): the options sheet's names for membership and adding.
    /** This feed's items as they are now, read as an iterable. */
    public final Iterable<DataItem> entries = this;

    /** Adds the item to this node; an item already here is left as it is. */
    public final void add(DataItem item) {
        addItem(item);
    }
}
