/*
 * One long-click listener serves four different actions. Each constructor records a kind code and
 * keeps its two arguments as untyped first and second, and onLongClick casts them back according
 * to that kind. The argument order differs between constructors, for example holder then adapter
 * for kind 1 and adapter then holder for kind 2, so each case casts to match its own constructor.
 */
package app.launcher;

import kotlinx.coroutines.Job;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.HomeActivity;

public final class ViewLongClickHandler implements View.OnLongClickListener {
    // Selects which of the long-click actions in onLongClick this instance performs
    public final int kind;
    public final Object first;
    public final Object second;

    public ViewLongClickHandler(ItemAdapter itemAdapter, TileViewHolder tileViewHolder) {
        this.kind = 2;
        this.first = itemAdapter;
        this.second = tileViewHolder;
    }

    public ViewLongClickHandler(QuickReplyHolder holder, DataItem item) {
        this.kind = 0;
        this.first = holder;
        this.second = item;
    }

    public ViewLongClickHandler(TileViewHolder holder, TileAdapter adapter) {
        this.kind = 1;
        this.first = holder;
        this.second = adapter;
    }

    public ViewLongClickHandler(HomeActivity activity, ViewRef jobRef) {
        this.kind = 3;
        this.first = activity;
        this.second = jobRef;
    }

    /**
     * The return value tells Android whether the long click was consumed.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                QuickReplyHolder quickReplyHolder = (QuickReplyHolder) this.first;
                DataItem launcherItem = (DataItem) this.second;
                // The same item is passed as both arguments of ItemDetails, and the dialog is
                // shown with both flags set to true.
                quickReplyHolder.host.dialogManager.showDetailsDialog(new ItemDetails(launcherItem, launcherItem), true, true);
                return true;
            case 1:
                TileViewHolder tileHolder = (TileViewHolder) this.first;
                TileAdapter tileAdapter = (TileAdapter) this.second;
                int adapterPosition = tileHolder.getAdapterPosition();
                // A position of -1 means the holder is not bound to an adapter item, so the click
                // is left unconsumed instead of indexing the list.
                if (adapterPosition != -1) {
                    // The decision is passed to the item at that position, and its own onLongClick
                    // result is returned.
                    return ((ItemAdapter) tileAdapter).items.get(adapterPosition).onLongClick(tileHolder, view);
                }
                return false;
            case 2:
                ItemAdapter itemAdapter = (ItemAdapter) this.first;
                TileViewHolder tileViewHolder = (TileViewHolder) this.second;
                int position = tileViewHolder.getAdapterPosition();
                if (position != -1) {
                    return itemAdapter.items.get(position).onLongClick(tileViewHolder, view);
                }
                return false;
            // Kind 3 removes the pressed view from the activity's root view and cancels the job
            // held in the ViewRef; a null job is skipped.
            default:
                HomeActivity homeActivity = (HomeActivity) this.first;
                ViewRef viewRef = (ViewRef) this.second;
                homeActivity.getRootView().removeView(view);
                Job coroutineJob = (Job) viewRef.value;
                if (coroutineJob != null) {
                    coroutineJob.cancel(null);
                }
                return true;
        }
    }
}
