package app.launcher;

/**
 * A row of a list kept in order, such as a tile of a pop-up: rows are ordered by their sort keys,
 * which compare only with keys of their own kind.
 */
public interface SortableItem extends Comparable<Object> {
    /** The key the row is ordered by. */
    SortKey getIcon();

    /** The ordering rows share. */
    final class Defaults {
        private Defaults() {
        }

        /** Orders item against other by their keys; other must be a sortable row too. */
        public static int compare(SortableItem item, HomeItem other) {
            if (!(other instanceof SortableItem)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            return item.getIcon().compareTo(((SortableItem) other).getIcon());
        }
    }
}
