package app.launcher;

/**
 * Told when the user checks or unchecks a selectable row: the entry the row stands for, its new
 * state, and the selection group the row belongs to.
 */
public interface ItemSelectionListener {
    void onResult(DataItem entry, boolean isChecked, SelectionGroup container);
}
