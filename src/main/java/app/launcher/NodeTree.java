package app.launcher;

import kotlin.collections.ArraysKt;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps one node per type in levelNodes, child nodes keyed by level, and a weak cache of nodes
 * keyed by level and kind; it forwards item changes from the store to every node and to registered
 * visitors.
 */
public final class NodeTree implements FeedListener, ChangeVisitor, ChangeListener {
    // Bit 1 of flags selects the default value (false) for strict.
    public static Feed getOrCreateChildNode$default(NodeTree tree, DataItem item, boolean strict, int flags) {
        // Only bit 2 of flags is tested; when it is set, strict is forced to false whatever the
        // caller passed.
        return tree.getOrCreateChildNode(item, (flags & 2) != 0 ? false : strict);
    }

    /**
     * Returns the cached node for (level, kind), or loads the items for that range and builds one
     * with factory; factory may run even if another thread wins, but only the first stored node is
     * returned.
     */
    public final Feed cachedNode(int level, int kind, boolean strict, UnaryFunction<? super List<? extends DataItem>, ? extends Feed> factory) {
        Feed feed;
        CacheKey key = new CacheKey(level, kind);
        synchronized (cache) {
            feed = cache.get(key);
        }
        // The database query and item lookup run outside the lock so other callers are not blocked
        // on I/O.
        if (feed != null) {
            return feed;
        }

        List<ItemKey> itemKeys = context.database.getDao().queryRange(level, kind);
        List<DataItem> items = store.findItems(itemKeys, strict);

        // Another thread may have created the node while the items were loaded.
        synchronized (cache) {
            Feed existing = cache.get(key);
            if (existing == null) {
                existing = factory.invoke(items);
                cache.put(key, existing);
            }
            return existing;
        }
    }

    /**
     * Returns null for items that are not selectable; otherwise the node is cached under kind 3
     * with the item's key as level.
     */
    public final BoundaryNode getBoundaryNode(DataItem item){
        if (!item.isSelectable()) {
            return null;
        } else {
            int level = item.getItemKey().getId();

            int kind=3;

            return (BoundaryNode)this.cachedNode(level, kind, true, (set) -> {
                // Uses the first loaded item; an empty result gives an empty node.
                return new BoundaryNode(this, context, level, 3, (DataItem) CollectionsKt.firstOrNull(set),null);
            });
        }
    }

    public final Feed getLevelNode(int level, boolean strict){
        int kind = 2;
        return cachedNode(level, kind, strict, new NodeCreator(this, level));
    }

    /**
     * With strict set, a missing node or one without items gives null and nothing is created;
     * otherwise a missing node is created and remembered.
     */
    public final Feed getOrCreateChildNode(DataItem item, boolean strict) {
        Feed node;
        if (!item.isSelectable()) {
            return null;
        } else {
            int level = item.getItemKey().getId();
            node = childNodes.get(level);
            if (strict && (node == null || node.items.isEmpty())) {
                return null;
            } else if (node != null) {
                return node;
            } else {
                Feed created = new WidgetPreviewSize(this, context, level, 1);
                childNodes.put(level, created);
                return created;
            }
        }
    }

    @Override
    public void onItemChanged(Feed node, DataItem oldItem, DataItem newItem) {
        // Observers are called last-registered first.
        ResultUtils.forEachReversed(observers, new ListenerCallback(node, oldItem, newItem));
    }

    @Override
    public void onItemsChanged(Feed node, List<? extends DataItem> removed, List<? extends DataItem> added, Collection<? extends DataItem> updated, Collection<? extends DataItem> moved, boolean reset) {
        ResultUtils.forEachReversed(visitors, new ItemsChangedCallback(node, removed, added, updated, moved, reset));
    }

    @Override
    public void onChanged(List<? extends DataItem> added, List<? extends DataItem> updated, List<? extends DataItem> removed) {
        onItemsUpdated(removed, added, updated);
    }

    @Override
    public void onItemsUpdated(List<? extends DataItem> removed, List<? extends DataItem> added, List<? extends DataItem> changed) {
        // levelNodes has empty slots for types no node claims, hence the null check.
        for (Feed node : levelNodes) {
            if (node != null) {
                node.onChanged(added,changed,removed);
            }
        }
        Iterator childIterator = childNodes.values().iterator();

        while (childIterator.hasNext()) {
            Feed node = (Feed) childIterator.next();
            node.onChanged(added,changed,removed);
        }

        Collection<Feed> cachedNodes;
        // The values are copied under the lock so nodes can be notified without holding it, and so
        // a concurrent put cannot break the iteration.
        synchronized (cache) {
            cachedNodes = new ArrayList(cache.values());
        }

        Iterator cachedIterator = cachedNodes.iterator();

        while (cachedIterator.hasNext()) {
            Feed node = (Feed) cachedIterator.next();
            node.onChanged(added, changed, removed);
        }

        // Visitors are told only after every node has seen the update.
        ResultUtils.forEachReversed(visitors, new VisitCallback(removed,added,changed));
    }

    public NodeTree(final ItemComponent context, ItemRepository store, ChangeNotifier notifier) {
        super();
        this.context = context;
        this.store = store;
        // Sized 14 so any node type 0..13 indexes directly; entities with type 14 or more are
        // skipped below.
        this.levelNodes = new Feed[14];
        this.childNodes = new LinkedHashMap();
        this.cache = new WeakHashMap();
        this.visitors = new ArrayList();
        this.observers = new ArrayList();

        int kind = 4;

        Feed root = new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.rootNode= root;


        NodeLoader loader = new NodeLoader(this, store, context);
        this.firstNode = loader;

        kind = 6;

        Feed lowNode= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.lowNode = lowNode;

        kind = 7;
        Feed midNode= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.midNode = midNode;

        kind = 1;
        Feed topNode= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.topNode = topNode;

        kind = 8;
        Feed bottomNode= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.bottomNode = bottomNode;

        kind = 3;
        Feed sideNode= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.sideNode = sideNode;

        kind = 5;

        BoundaryNode boundary = new BoundaryNode(this,context,kind,0,null,null);
        this.boundaryNode = boundary;

        kind = 10;
        Feed flagNode= new BoundaryNode(this, context, kind, 0, null, null);
        this.flagNode = flagNode;

        kind = 11;
        Feed altFlagNode= new BoundaryNode(this, context, kind, 0, null, null);
        this.altFlagNode = altFlagNode;

        kind = 12;
        Feed extraNodeA= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.extraNodeA = extraNodeA;

        kind = 13;
        Feed extraNodeB= new Feed(this, context, kind, 0,EmptyLists.EMPTY,null);
        this.extraNodeB = extraNodeB;

        // Appended (AppOptionsSheet): the app-list blacklist (feed type 9) gets its own node, so its
        // stored entries load below like the others.
        Feed appListBlacklist = new Feed(this, context, 9, 0, EmptyLists.EMPTY, null);
        this.appListBlacklist = appListBlacklist;
        levelNodes[9] = appListBlacklist;
        // The other named feeds are the nodes built above.
        this.media = topNode;
        this.favorites = root;
        this.suggestions = lowNode;
        this.suggestionBlacklist = midNode;


        int index = 0;

        for (Feed node:CollectionsKt.listOf(
                loader, lowNode, topNode, root, bottomNode, sideNode, midNode,
                boundary, flagNode, altFlagNode, extraNodeA, extraNodeB )
             ) {
            // Each node lands at its own type index, so two nodes with the same type would leave
            // only the last one listed.
            levelNodes[node.type] = node;
        }


        topNode.dependents = CollectionsKt.listOf(
                (Feed) midNode,
                (Feed) loader
        );

        root.dependents = Collections.singletonList(midNode);

        midNode.dependents =
                CollectionsKt.listOf(
                (Feed) topNode,
                (Feed) root,
                (Feed)loader
        );

        firstNode.dependents =
                CollectionsKt.mutableListOf(
                (Feed) lowNode
        );

        ArrayList[] mainNodes = new ArrayList[14];

        // Active entries are bucketed by type; entries whose item cannot be resolved are dropped.
        for (FeedEntity entity: notifier.activeEntries ) {

            if(entity.type >= 14){
                continue;
            }


            {
                DataItem item = this.store.resolveItem(entity.infoId,true);
                if(item == null){
                    continue;
                }


                ArrayList set = mainNodes[entity.type];
                if (set == null) {
                    set = new ArrayList();
                    mainNodes[entity.type] = set;
                }



                set.add(item);
            }

        }


        index = 0;
        for(;index< mainNodes.length;){
            List list = mainNodes[index++];
            // index was already incremented, so nodeIndex is the slot just read.
            int nodeIndex = index - 1;

            if(list == null){
                continue;
            }else{
                Feed node = this.levelNodes[nodeIndex];

                if(node== null){
                    continue;
                }

                Comparator comparable = node.comparator;
                // Items are sorted only when the node has a comparator; the snapshot keeps the
                // unsorted list.
                List itemList = comparable == null ? list : (List)CollectionsKt.sortedWith(list,comparable);
                node.items = itemList;
                node.snapshot.set(list);
            };

        }


        // Consecutive pending entries of the same type are grouped into one child node.
        if (!(notifier.pendingEntries.length == 0)){

            // A new child node is cut each time the type changes, e.g. types 5,5,7,5 give nodes
            // for 5, 7, then 5 again, and the later 5 replaces the first in childNodes.
            kind = ArraysKt.first(notifier.pendingEntries).type;

            ArrayList<DataItem> currentItems = new ArrayList();

            index=0;
            while(index< notifier.pendingEntries.length){
                FeedEntity entity = notifier.pendingEntries[index];
                index++;
                DataItem item = this.store.resolveItem(entity.infoId,true);

                if(item == null){
                    continue;
                }

                int itemType = entity.type;

                if(itemType != kind){

                    Feed node = new Feed(this, this.context,kind,1,currentItems,null);

                    this.childNodes.put(kind,node);
                    currentItems = new ArrayList();
                    kind = itemType;
                }



                currentItems.add(item);



            }

            // Flushes the last run; it is empty only if every entry of that run failed to resolve.
            if(!currentItems.isEmpty()){
                Feed node = new Feed(this, this.context,kind,1,currentItems,null);
                this.childNodes.put(kind,node);
            }

        }





        // Registered last so store callbacks never reach a half-built tree.
        store.getListeners().add(this);
    }

    public final Map<Integer, Feed> childNodes;
    /**
     * Weak keys let entries drop once no CacheKey refers to them, so a lookup may rebuild a node.
     */
    public final WeakHashMap<CacheKey, Feed> cache;
    public final Feed[] levelNodes;
    public final ItemRepository store;
    public final Feed topNode;
    public final Feed bottomNode;
    public final Feed rootNode;
    public final ItemComponent context;
    public final NodeLoader firstNode;
    public final Feed lowNode;
    public final Feed midNode;
    public final Feed sideNode;
    public final BoundaryNode boundaryNode;
    public final Feed flagNode;
    public final Feed altFlagNode;
    public final Feed extraNodeA;
    public final Feed extraNodeB;
    public final List<ChangeVisitor> visitors;
    public final List<ChangeListener> observers;

    /**
     * The node holding the items below the given item (such as a folder's contents), or null when
     * it is missing or empty; nothing is created.
     */
    public final Feed findParent(DataItem item) {
        return getOrCreateChildNode(item, true);
    }

    /** The home screen's favorites (node type 4). */
    public final Feed getHome() {
        return rootNode;
    }

    // ---- The node of an item's children, as its pop-up editor opens it (AnchoredPopupController) ----
    /** The child node of the item, created (empty) when it has none yet; null for an item that can't hold one. */
    public final Feed cachedNode(DataItem item) {
        return getOrCreateChildNode(item, false);
    }

    // ---- The node of all apps, as the app drawer reads it (AppDrawerItem) ----
    public final NodeLoader getItems() {
        return firstNode;
    }

    // ---- The feeds by name, as the options sheet reads them (AppOptionsSheet) ----
    /** Feed type 9: the apps hidden from the app list. */
    public final Feed appListBlacklist;

    /** Feed type 1: the apps shown with media controls. */
    public final Feed media;
    /** Feed type 4: the home screen's favorites. */
    public final Feed favorites;
    /** Feed type 6: the most used apps suggested on the home screen. */
    public final Feed suggestions;
    /** Feed type 7: the apps kept out of the suggestions. */
    public final Feed suggestionBlacklist;

    // ---- The floating button's gesture actions (AppOptionsSheet) ----
    /** The tap action: its code is the type of the feed storing it, 10 (a single-item node, flagNode). */
    public final ActionRequest fabTapAction = new ActionRequest(10);
    /** The swipe-up action, stored in feed type 11. */
    public final ActionRequest fabSwipeUpAction = new ActionRequest(11);
}
