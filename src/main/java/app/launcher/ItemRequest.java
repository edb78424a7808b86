package app.launcher;

/**
 * The tile of an item of a request source: its icon (0 for none), tile type, position and label.
 * Bits of defaults leave an argument at its default: 2 the icon, 32 the label.
 */
public class ItemRequest extends ItemInfo {
    public ItemRequest(ActionScope scope, int iconRes, int type, int index, DataItem item, CharSequence label) {
        super(scope, type, index, iconRes, item, label);
    }

    public ItemRequest(ActionScope scope, int iconRes, int type, int index, DataItem item, CharSequence label, int defaults) {
        this(scope, (defaults & 2) != 0 ? 0 : iconRes, type, index, item, (defaults & 32) != 0 ? null : label);
    }
}
