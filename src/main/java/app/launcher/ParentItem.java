package app.launcher;

/**
 * A row of the home list other rows can be built over: it gives the data item and the id the rows
 * built over it take, and its position in the list.
 */
public interface ParentItem extends ListItem {
    /** The data item the row shows, which the rows built over it show too. */
    DataItem getSection();

    /** The row's id, which the rows built over it keep, so the list sees them as the same row. */
    long getLayout();

    /** The row's position in its list. */
    int getProgress();

    void setProgress(int value);
}
