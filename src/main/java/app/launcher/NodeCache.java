package app.launcher;

/**
 * The app-wide cache of item nodes a launcher component receives among its app-wide handles
 * (AppComponents, resolved from Koin by CacheComponentFactory): the nodes of the item tree.
 */
public final class NodeCache {
    public final NodeTree tree;

    public NodeCache(NodeTree tree) {
        this.tree = tree;
    }

    /** The cached node holding [item], as the tree keeps it. */
    public Feed get(DataItem item) {
        return tree.cachedNode(item);
    }
}
