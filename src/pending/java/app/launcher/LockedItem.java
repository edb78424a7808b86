/*
 * Represents a list tile for a DataItem that may be locked: tapping a locked tile calls
 * LockNotifier.notifyLocked and never reaches the base tap handling. It sorts through
 * SortableItem.Order at level 0, exposes a LockSpec built from side padding and type, and its
 * details dialog request carries the item and payload.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

public class LockedItem extends TextItem implements SortableItem {

    final public DataItem item;
    final public boolean locked;

    final public LockSpec spec;

    @Override
    public ItemSpec getSpec() {
        return spec;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int compareTo(Object o) {
        return SortableItem.Order.compareItems(this, (ListEntry)o);
    }

    @Override
    public boolean showDialogIfNeeded(TileViewHolder holder, View view) {
        final LockDialogRequest req = new LockDialogRequest(item, getPayload());
        // Always reports true once the dialog request is passed to the parent's dialog manager.
        DialogManager.showDetailsDialog(parent.dialogManager, req, true, false, 4);
        return true;
    }

    @Override
    public void onTap(TileViewHolder holder, View view) {
        boolean handled = false;
        if (locked) {
            final LockNotifier ln = new LockNotifier();
            ln.notifyLocked();

            handled = true;
        }

        if (!handled) {
            super.onTap(holder, view);
        }
    }

    /**
     * Example: mask 0x60 sets both bits, giving top 9 and sidePadding 3 whatever was passed; mask
     * 0 keeps both arguments.
     */
    public LockedItem(ActionScope parent, DataItem item, DataItem ref, int type, boolean locked,
                      int top, int sidePadding, int mask) {
        // bits of mask select the default values for top and sidePadding
        this(parent, item, ref, type, locked,
                (mask & 0x20) != 0 ? 9 : top,
                (mask & 0x40) != 0 ?  3 : sidePadding);
    }

    public LockedItem(ActionScope parent, DataItem item, DataItem ref, int type, boolean locked,
               int top, int sidePadding) {
        // The base receives ref, not item; item is kept here for the dialog request.
        super(parent, top, ref, 0L, null, 24);
        this.item = item;
        this.locked = locked;
        this.spec = new LockSpec(sidePadding, type, 0, 4);
    }
}
