/*
 * A launcher entry whose action is built from a label and an icon. Each may be passed directly or
 * loaded from a resource id, and bits of the defaults mask choose which source is used. The entry
 * also records the sort category it belongs under.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableSlot extends LauncherEntry {
    public final SortCategory slot;

    public DrawableSlot(ActionScope viewModel, int labelResId, String label, int iconResId, Drawable iconDrawable,
            ClickListener onLongClick, SortCategory slot, int itemId, int defaults) {
        // Bit 0x80 replaces the item id with 0. The action is built before the superclass runs,
        // because it is a constructor argument.
        super(viewModel, (defaults & 0x80) != 0 ? 0 : itemId, createAction(viewModel, labelResId, label, iconResId, iconDrawable, onLongClick, defaults), EntryDefaults.create(), null, 16);
        SortCategory resolvedSlot;
        if ((defaults & 0x40) != 0) {
            resolvedSlot = null;
        } else {
            resolvedSlot = slot;
        }
        // A null slot, whether passed in or cleared by bit 0x40, becomes SortCategory.DEFAULT,
        // so getSlot never returns null.
        this.slot = resolvedSlot == null ? SortCategory.DEFAULT : resolvedSlot;
    }

    private static LauncherAction createAction(ActionScope viewModel, int labelResId, String label, int iconResId, Drawable iconDrawable,
            ClickListener onLongClick, int defaults) {
        // Bit 2 drops the label resource id. Bit 4 loads the label from that id and ignores the
        // passed string, giving null when the id is 0. For example, defaults 6 yields a null
        // label, and defaults 4 with a valid id yields that string resource.
        int labelRes = (defaults & 2) != 0 ? 0 : labelResId;
        String resolvedLabel = (defaults & 4) != 0 ? (labelRes != 0 ? viewModel.context.getString(labelRes) : null) : label;
        // The icon follows the same scheme: bit 8 drops the icon id, and bit 0x10 loads the
        // drawable from it instead of using iconDrawable, or gives null when the id is 0.
        int iconRes = (defaults & 8) != 0 ? 0 : iconResId;
        Drawable resolvedIcon;
        if ((defaults & 0x10) != 0) {
            Context context = viewModel.context;
            resolvedIcon = iconRes != 0 ? ContextCompat.getDrawable(context, iconRes) : null;
        } else {
            resolvedIcon = iconDrawable;
        }
        // Only the resolved label, the icon and the long-click listener vary; the other action
        // arguments are fixed.
        return new LauncherAction(viewModel, 0, resolvedLabel, 0, resolvedIcon, onLongClick, 0, false, false, 10);
    }

    @Override
    public SortCategory getSlot() {
        return this.slot;
    }
}
