package app.launcher;

import org.koin.core.Koin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Reflection;

import android.content.Context;
import android.view.View;

import dralalio.launcher.dialog.DialogManager;

import java.util.Objects;

public abstract class HomeItem implements KoinScoped {
    public static final LauncherWidgetCompanion Companion = new LauncherWidgetCompanion(null);
    public final Context context;
    public final ValueHolder dialogManager;
    public int flags;
    public final long id;
    public int level;
    public final int type;
    public final ActionScope parent;

    public static final class LauncherWidgetCompanion {
        public LauncherWidgetCompanion(DefaultConstructorMarker sentinelSeed) {
            super();
        }
    }

    public HomeItem(ActionScope parent, int type, long id) {
        this.parent = parent;
        this.type = type;
        this.id = id;
        // Context comes from the item's own scope when it has one, else from the global instance.
        this.context = (Context) (this instanceof KoinScopeHolder ? ((KoinScopeHolder) this).getScope() : KoinScoped.DefaultImpls.getKoin((KoinScoped) this).getScopeRegistry().getRootScope()).get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The dialog manager is looked up only on first use, not when the item is built.
        this.dialogManager = LazyFactory.create(1, new DialogManagerProvider(this, null, null));
        // Flags start at 1, so a new item is enabled (bit 0) and not expanded (bit 1).
        this.flags = 1;
    }

    // Bit 4 of the mask means no id was passed, so a fresh one is generated.
    public HomeItem(ActionScope parent, int type, long id, int mask) {
        this(parent, type, (mask & 4) != 0 ? IdGenerator.nextId() : id);
    }

    public boolean isEnabled() {
        // Bit 0 of the flags is the enabled state.
        return (getFlags() & 1) == 1;
    }

    public final void setExpanded(boolean z) {
        // Bit 1 is the expanded state; masking with -3 clears only that bit.
        setFlags(z ? getFlags() | 2 : getFlags() & -3);
    }

    public void setEnabled(boolean z) {
        setFlags(z ? getFlags() | 1 : getFlags() & -2);
    }

    /** Whether the item can be drawn now; one that cannot is marked pending and redrawn later. */
    public boolean isVisible() {
        return isEnabled();
    }

    /** Bit 2 of the flags marks the item as waiting to be redrawn. */
    public final void setPending(boolean pending) {
        setFlags(pending ? getFlags() | 4 : getFlags() & -5);
    }

    public boolean isRemovable() {
        return false;
    }

    public final void bindVisibility(TileViewHolder tileViewHolder) {
        boolean isEnabled = isEnabled();
        // Visibility is changed only when it differs from the enabled state, so repeated binds do
        // not touch the view.
        if (isEnabled != (tileViewHolder.itemView.getVisibility() == View.VISIBLE)) {
            View view = tileViewHolder.itemView;
            int i = View.VISIBLE;
            if (!isEnabled) {
                // A disabled tile still keeps its layout space.
                i = View.INVISIBLE;
            }
            view.setVisibility(i);
        }
        if (isEnabled) {
            // Disabled items are not bound, so their hidden view keeps its earlier content.
            bindItem(tileViewHolder);
        }
    }

    public void onTap(TileViewHolder holder, View view) {
    }

    public boolean showDialogIfNeeded(TileViewHolder tileViewHolder, View view) {
        // Only header items with a configurable data item open a dialog; true means it was shown.
        if (!(this instanceof HeaderItem)) {
            return false;
        }
        DataItem dataItem = ((HeaderItem) this).getDataItem();
        if (!dataItem.isConfigurable()) {
            return false;
        }
        ((DialogManager) this.dialogManager.getValue()).showDetailsDialog(dataItem, false, true);
        return true;
    }

    public SortCategory getDefaultSpacing() {
        return SortCategory.DEFAULT;
    }

    @Override
    public String toString() {
        StringBuilder builder = TextBuilders.newStringBuilder("Hsi(").append(this.type).append(", id=");
        builder.append(this.id);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeItem)) {
            return false;
        }
        // Equality uses only the id, so items with different flags or type can still be equal.
        return this.id == ((HomeItem) obj).id;
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // Folds the 64-bit id into an int in the same way as Long.hashCode, keeping it consistent
        // with equals.
        return (int) (j ^ (j >>> 32));
    }

    public boolean acceptsDrop(int i, int i2) {
        return false;
    }

    public boolean isSameContent(HomeItem other) {
        // Compares flags and type but not id, unlike equals.
        return other.getFlags() == getFlags() && other.type == this.type;
    }

    public abstract void bindItem(TileViewHolder tileViewHolder);

    @Override
    public Koin getKoin() {
        return KoinScoped.DefaultImpls.getKoin((KoinScoped) this);
    }

    public int getLevel() {
        return this.level;
    }

    public int getFlags() {
        return this.flags;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    // Appended: a click on the item's view. onClick is what an item does when clicked: what its
    // onTap does, unless it overrides onClick; onItemClick is how the list delivers the click.
    public void onClick(TileViewHolder holder, android.view.View view) {
        onTap(holder, view);
    }

    public void onItemClick(TileViewHolder holder, android.view.View view) {
        onClick(holder, view);
    }

    /** Bit 3 of the flags marks the item as the selected one, e.g. the section under the scrollbar handle. */
    public final void setSelected(boolean selected) {
        setFlags(selected ? getFlags() | 8 : getFlags() & -9);
    }

    /** A long press on the item's tile: opens its dialog when it has one; true when one opened. */
    public boolean onLongClick(TileViewHolder tileViewHolder, View view) {
        return showDialogIfNeeded(tileViewHolder, view);
    }

    /** Whether the row spans both columns of the tablet grid; rows take one column unless a row type says so. */
    public boolean isFullWidth() {
        return false;
    }
}
