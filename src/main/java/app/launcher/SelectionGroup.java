package app.launcher;

/**
 * The checkable rows of one selection list. In a single-selection group a newly checked row
 * replaces the checked one. Groups are told apart by identity: results that come back for another
 * group's rows are ignored.
 */
public final class SelectionGroup {
    public final boolean singleSelection;
    public final int id;

    public SelectionGroup(boolean singleSelection, int id) {
        this.singleSelection = singleSelection;
        this.id = id;
    }
}
