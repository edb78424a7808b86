package app.launcher;

/**
 * The parent of an item shown inside a pop-up: the pop-up shortcut whose pop-up lists the item.
 * An options sheet opened there offers to edit that pop-up instead of opening a new one.
 */
public final class ParentPopUpItem implements Sortable {
    public final IntentShortcutItem parentItem;

    public ParentPopUpItem(IntentShortcutItem parentItem) {
        this.parentItem = parentItem;
    }

    @Override
    public DataItem asItem() {
        return parentItem;
    }
}
