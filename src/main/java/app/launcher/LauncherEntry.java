package app.launcher;

/**
 * A row of a list that shows one launcher action, listed under its slot: the section given, or
 * the action's own when the mask says so (see {@link TextItem}).
 */
public class LauncherEntry extends TextItem {

    public LauncherEntry(ActionScope scope, int level, DataItem action, long id, SortCategory section, int mask) {
        super(scope, level, action, id, section, mask);
    }

    /** The section the row is listed under. */
    public SortCategory getSlot() {
        return this.template;
    }

    @Override
    public SortCategory getDefaultSpacing() {
        return getSlot();
    }
}
