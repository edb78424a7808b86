package app.launcher;

/**
 * Holds the feed of the media apps the headset card shows: the tree's level node of type 9, the
 * type the card's tiles are made with.
 */
public final class MediaFeedHolder {
    /** The item type of the media feed and of the tiles shown for it. */
    public static final int TYPE_MEDIA = 9;

    public final NodeTree tree;

    public MediaFeedHolder(NodeTree tree) {
        this.tree = tree;
    }

    /** The media feed, loaded from the stored items on first use and kept by the tree. */
    public Feed getFeed() {
        return tree.getLevelNode(TYPE_MEDIA, false);
    }
}
