/*
 * An IdListBase of ItemKind seeded with ItemKind.defaultKind().
 */
package app.launcher;

public final class ItemKindIdList extends IdListBase<ItemKind, ItemKindIdList> {
    public ItemKindIdList(IntentUtils defaultValue) {
        super(ItemKind.defaultKind());
    }
}
