package app.launcher;

/**
 * A row of the home list other rows can be built over: it gives the section and layout the rows
 * built over it take, and its position in the list.
 */
public interface ParentItem extends ListItem {
    /** The section the row is listed under. */
    SortCategory getSection();

    /** The layout the row is shown with. */
    int getLayout();

    /** The row's position in its list. */
    int getProgress();

    void setProgress(int value);
}
