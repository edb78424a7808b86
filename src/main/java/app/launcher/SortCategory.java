package app.launcher;

/**
 * The section an item is listed under. Sorting groups items by their section first (the lower
 * order first), lists show a header over each section, and the fast scroller shows the current
 * section on its handle.
 */
public abstract class SortCategory implements Comparable<SortCategory> {
    /** The section of every item that is given none. */
    public static final SortCategory DEFAULT = new SortCategory(0) {
        @Override
        public String toString() {
            return "SortCategory.DEFAULT";
        }
    };

    public final int order;

    protected SortCategory(int order) {
        this.order = order;
    }

    @Override
    public int compareTo(SortCategory other) {
        return Integer.compare(order, other.order);
    }
}
