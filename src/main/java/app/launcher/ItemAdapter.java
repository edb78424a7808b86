/*
 * Adapts a list of home items to RecyclerView tiles, using each item's id as the stable id and its
 * type as the view type. Holders come from TileViewHolder.Companion.create, binding is delegated
 * to the items, and partial rebinds use small integer payloads. The same object is the holders'
 * event sink: it installs click listeners, maps holders back to items by adapter position, and
 * answers drag questions through the host's view model, which several methods require to be
 * non-null.
 */
package app.launcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

public final class ItemAdapter extends RecyclerView.Adapter implements ItemEvents, TileAdapter {
    public static final ItemAdapterCompanion Companion = new ItemAdapterCompanion(null);
    public final ActionScope host;
    /**
     * Current items, starting as an empty list; every lookup indexes it by adapter position, so it
     * has to match what RecyclerView was last notified of.
     */
    public List<? extends HomeItem> items;

    /**
     * Diff rules: two entries are the same item when their ids match, and unchanged when the old
     * item's isSameContent accepts the new one.
     */
    public static final class DiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        public final List<HomeItem> newItems;
        public final List<HomeItem> oldItems;

        public DiffCallback(List<? extends HomeItem> oldItems, List<? extends HomeItem> newItems) {
            this.oldItems = (List<HomeItem>) oldItems;
            this.newItems = (List<HomeItem>) newItems;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).id == newItems.get(newItemPosition).id;
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return oldItems.get(oldItemPosition).isSameContent(newItems.get(newItemPosition));
        }
    }

    public static final class ItemAdapterCompanion {
        public ItemAdapterCompanion(DefaultConstructorMarker sentinelSeed) {}
    }

    public ItemAdapter(ActionScope host) {
        this.host = host;
        this.items = EmptyLists.EMPTY;
        // Stable ids let RecyclerView keep holders and animations tied to an item across list
        // changes, which relies on getItemId giving distinct ids.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return TileViewHolder.Companion.create(this, parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Only checks that the host's view model exists; a null model throws NullPointerException
        // here.
        Objects.requireNonNull(host.homeViewModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TileViewHolder tileHolder = (TileViewHolder) holder;
        items.get(position).bindVisibility(tileHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        TileViewHolder tileHolder = (TileViewHolder) holder;
        // An empty payload list means a full rebind, the same as the two-argument overload.
        if (payloads.isEmpty()) {
            items.get(position).bindVisibility(tileHolder);
        } else {
            HomeItem item = items.get(position);

            // Payload 1 rebinds a section, 3 a drag item and 2 a media controls item.
            for (Object payload : payloads) {
                // Null payloads and values other than 1, 2 and 3 are ignored, and a payload is
                // skipped when the item is not of the matching type; for example, payload 3 on a
                // SectionItem does nothing.
                if (payload == null) {
                    continue;
                }
                boolean isSectionPayload = Intrinsics.areEqual(payload, 1);
                SectionItem sectionItem = null;
                DragItem dragItem = null;
                MediaControlsHolder mediaItem = null;
                if (isSectionPayload) {
                    if (item instanceof SectionItem) {
                        sectionItem = (SectionItem) item;
                    }
                    if (sectionItem == null) {
                        continue;
                    }
                    // The holder is cast without a check, so a section item bound to another
                    // holder class throws ClassCastException.
                    sectionItem.trackSectionBinding((SectionViewHolder) tileHolder);
                    continue;
                }
                if (Intrinsics.areEqual(payload, 3)) {
                    if (item instanceof DragItem) {
                        dragItem = (DragItem) item;
                    }
                    if (dragItem == null) {
                        continue;
                    }
                    DragViewHolder dragHolder = (DragViewHolder) tileHolder;
                    dragItem.bindHandler.onBound(dragHolder);
                    continue;
                }
                if (Intrinsics.areEqual(payload, 2)) {
                    if (item instanceof MediaControlsHolder) {
                        mediaItem = (MediaControlsHolder) item;
                    }
                    if (mediaItem == null) {
                        continue;
                    }
                    mediaItem.bindVisibility(tileHolder);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ((TileViewHolder) holder).itemView.clearAnimation();
    }

    @Override
    public void setLongClickListener(TileViewHolder holder, View view) {
        view.setOnLongClickListener(new ViewLongClickHandler(this, holder));
    }

    @Override
    public void setClickListener(TileViewHolder holder, View view) {
        view.setOnClickListener(new ClickActionListener(holder, this));
    }

    @Override
    public void addTouchBounds(TileViewHolder holder, View bounds) {
        // Touches in the secondary button's area reach the holder's item with that view.
        bounds.setOnClickListener(new ClickActionListener(this, holder));
    }

    /**
     * Acts only on icon holders. It animates the icon when the item has bit 4 of its level set and
     * is a HeaderItem, vibrating when animateIcon returns true. It logs an error when the holder
     * no longer maps to an item.
     */
    @Override
    public void updateIconState(TileViewHolder holder, boolean enabled) {
        HomeItem item = getItemAt(holder);
        IconViewHolder iconHolder;
        if (holder instanceof IconViewHolder) {
            iconHolder = (IconViewHolder) holder;
        } else {
            iconHolder = null;
        }

        if (iconHolder == null) {
            return;
        }

        if (item != null && (item.getLevel() & 4) != 0 && item instanceof HeaderItem) {
            if (host.iconCache.animateIcon(((HeaderItem) item).getIconKey(), item, iconHolder.iconImageView)) {
                HomeActions.INSTANCE.vibrateIfEnabled(host.context);
            }
        } else if (item == null) {
            ErrorLogger.logException(new RuntimeException("hsi == null || viewHolder.iconImageView == null"), null);
        }
    }

    @Override
    public HomeItem getItemAt(RecyclerView.ViewHolder holder) {
        // -1 means the holder has no adapter position; the size check also covers a position left
        // over from a longer list.
        int position = holder.getAdapterPosition();
        return position != -1 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public boolean isDraggable(HomeItem homeItem) {
        BackHandler homeViewModel = host.homeViewModel;
        Objects.requireNonNull(homeViewModel);
        // Draggable means a PinnedItem whose pinned flag is set; a null view model throws first.
        return homeItem instanceof PinnedItem && ((PinnedItem) homeItem).pinned;
    }

    @Override
    public boolean canMoveItems(int fromPosition, int toPosition) {
        BackHandler homeViewModel = host.homeViewModel;
        Objects.requireNonNull(homeViewModel);
        boolean canMove = false;
        // A move onto the same position is refused, so 2 to 2 gives false without consulting the
        // screen. Otherwise the target is read from the view model's list, not this adapter's
        // items, and the move is allowed only onto a pinned PinnedItem whose screen checkSize
        // accepts the pair.
        if (fromPosition != toPosition) {
            HomeItem target = homeViewModel.listHolder.items.get(toPosition);
            if (target instanceof PinnedItem && ((PinnedItem) target).pinned) {
                BaseHomeItem screen = homeViewModel.getScreen();
                canMove = screen.checkSize(fromPosition, toPosition);
            }
        }

        return canMove;
    }

    @Override
    public void onItemMoved(TileViewHolder holder, int toPosition) {
        int position = holder.getAdapterPosition();
        // When the item rejects the drop, its position is redrawn so the tile shows its own state
        // again.
        if (position != -1 && !items.get(position).acceptsDrop(position, toPosition)) {
            notifyItemChanged(position);
        }
    }

    @Override
    public void onItemSelected(TileViewHolder holder) {
        // Starting a drag discards the cached icon state.
        host.iconCache.clear();
    }

    @Override
    public void onItemClear(TileViewHolder holder) {
        int position = holder.getAdapterPosition();
        // Redraws the released tile unless it has already lost its position.
        if (position != -1) {
            notifyItemChanged(position);
        }
    }

    // Appended: stores new flags on the item at position and redraws its entry.
    public final void updateFlags(int position, int flags) {
        // A position outside the current list throws IndexOutOfBoundsException.
        items.get(position).setFlags(flags);
        notifyItemChanged(position);
    }
}
