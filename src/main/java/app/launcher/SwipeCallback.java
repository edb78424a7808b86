/*
 * Drives drag-to-reorder and swipe gestures for a RecyclerView of tiles, turning each tile's item
 * flags into allowed directions and reporting gesture steps to a SwipeListener. Holders that can
 * slide in the swipe direction have their foreground follow the finger while the background fades
 * in. Otherwise, crossing a tenth of the scaled distance sets swiping and reports progress. While
 * swiping is set, a completed swipe is reported as cancelled rather than swiped, and clearView
 * resets views and state at the end of every gesture.
 */
package app.launcher;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.util.SwitchCaseException;

public final class SwipeCallback
		extends ItemTouchHelper.SimpleCallback {

	private static final float SWIPE_ESCAPE_SMOOTHING = 1.25F;
	private static final float SLIDER_PEEK = 0.5F;

	public SwipeListener callbacks;
	/**
	 * Set while a tile that cannot slide is held past the 0.1 mark; it is cleared by onSwiped, by
	 * clearView, or by moving back under the mark.
	 */
	public boolean swiping;
	/**
	 * Set by an accepted move, so clearView reports onMoveEnd once per drag.
	 */
	public boolean moved;

	public SwipeCallback(final int effectiveDragDirsForEnabled, final int effectiveDragDirsForDisabled, final SwipeListener callbacks)
	{
		super(effectiveDragDirsForEnabled, effectiveDragDirsForDisabled);
		this.callbacks = callbacks;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		if (!swiping) {
			if (viewHolder instanceof TileViewHolder)
				callbacks.onSwiped(((TileViewHolder) viewHolder), direction);
		}
		else {
			if (viewHolder instanceof TileViewHolder)
				callbacks.onSwipeCancelled(((TileViewHolder) viewHolder));
			swiping = false;
		}
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
	{
		if (callbacks.canMove(viewHolder.getAdapterPosition(), target.getAdapterPosition())) {
			moved = true;
			return true;
		}

		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// Example: a grid item with flag bit 1 gets swipe 16 and drag 15, which pack as 0xF0000 |
		// 0x1F | 0x1000 = 0xF101F.
		int dragFlags = 0;
		int swipeFlags = 0;
		if (viewHolder instanceof TileViewHolder) {
			HomeItem feedItemAction = callbacks.getItem(viewHolder);
			if (feedItemAction != null) {
				int flags = feedItemAction.getFlags();
				// Item flag bit 2 or 4 allows swiping toward END (32), and bit 1 allows swiping
				// toward START (16).
				if ((flags & 2) == 2 || (flags & 4) == 4)
					swipeFlags = 32;
				if ((flags & 1) == 1)
					swipeFlags |= 16;
				if (callbacks.isSwipeable(feedItemAction)) {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					// Grids may drag LEFT|RIGHT (12) as well as UP|DOWN (3), linear lists may drag
					// only vertically, and any other layout manager throws.
					if (layoutManager instanceof GridLayoutManager)
						dragFlags |= 12;
					else if (!(layoutManager instanceof LinearLayoutManager)) {
						throw new SwitchCaseException(recyclerView);
					}
					dragFlags |= 3;
				}
			}
		}

		// Same packing as makeMovementFlags(dragFlags, swipeFlags)
		return (dragFlags << 16) | ((swipeFlags | dragFlags) << 0) | (swipeFlags << 8);
	}

	@Override
	public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
	{
		if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
			if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
				super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
			}
			return;
		}

		// p measures dX against half the tile width: on a 400 px tile, dX 100 gives 0.5 and dX 200
		// gives 1, a fully opaque background. RTL flips the sign so that the slide checks below
		// use the layout's own direction.
		float p = dX / ((float) viewHolder.itemView.getWidth()) / SLIDER_PEEK;
		if (RtlState.isRtl)
			p *= -1.0F;

		float ap = Math.abs(p);

		if ((viewHolder instanceof SwipeViewHolder && ((p < 0.0F && ((SwipeViewHolder) viewHolder).canSwipeLeft()) || (p > 0.0F && ((SwipeViewHolder) viewHolder).canSwipeRight())))) {
			((SwipeViewHolder) viewHolder).foreground.setX(dX);
			View argetLayout = ((SwipeViewHolder) viewHolder).background;
			if (argetLayout != null)
				argetLayout.setAlpha(Math.min(ap, 1.0F));
		}
		else {
			// Swiping toggles on a 0.1 crossing only while the finger is down; when it turns on, a
			// p above 0.1 is reported as progress toward the end.
			if (isCurrentlyActive) {
				if (swiping) {
					if (ap < 0.1) {
						swiping = false;
						callbacks.onSwipeEnd(((TileViewHolder) viewHolder));
					}
				}
				else if (ap > 0.1) {
					swiping = true;
					callbacks.onSwipeProgress(((TileViewHolder) viewHolder), p > 0.1);
				}
			}
		}
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
	{
		super.clearView(recyclerView, viewHolder);

		if (viewHolder instanceof SwipeViewHolder) {
			View argetLayout = ((SwipeViewHolder) viewHolder).background;
			if (argetLayout != null)
				argetLayout.setAlpha(0.0F);

			((SwipeViewHolder) viewHolder).foreground.setX(0.0F);
		}

		// Both flags are reset once the gesture is over, however it ended, so the next gesture
		// starts clean.
		swiping = false;
		if (moved) {
			callbacks.onMoveEnd(viewHolder);
			moved = false;
		}
	}

	@Override
	public float getSwipeEscapeVelocity(float defaultValue)
	{
		// Dividing by 1.25 lowers the fling speed needed to swipe; for example, a default of 120
		// becomes 96.
		return defaultValue / SWIPE_ESCAPE_SMOOTHING;
	}

	@Override
	public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder)
	{
		// A release counts as a swipe only after the tile has moved past half its width.
		return SLIDER_PEEK;
	}
	// Appended: the home list's adapter as the listener, its item events standing for the swipe
	// steps (a swipe is handed to the item as a drop in its direction; the row is redrawn when a
	// swipe or move ends).
	public SwipeCallback(final int effectiveDragDirsForEnabled, final int effectiveDragDirsForDisabled, final ItemAdapter adapter)
	{
		this(effectiveDragDirsForEnabled, effectiveDragDirsForDisabled, new SwipeListener() {
			@Override
			public HomeItem getItem(RecyclerView.ViewHolder holder) {
				return adapter.getItemAt(holder);
			}

			@Override
			public boolean isSwipeable(HomeItem item) {
				return adapter.isDraggable(item);
			}

			@Override
			public boolean canMove(int from, int to) {
				return adapter.canMoveItems(from, to);
			}

			@Override
			public void onMoveEnd(RecyclerView.ViewHolder holder) {
				if (holder instanceof TileViewHolder)
					adapter.onItemClear((TileViewHolder) holder);
			}

			@Override
			public void onSwiped(TileViewHolder holder, int direction) {
				adapter.onItemMoved(holder, direction);
			}

			@Override
			public void onSwipeProgress(TileViewHolder holder, boolean towardsEnd) {
				adapter.onItemSelected(holder);
			}

			@Override
			public void onSwipeEnd(TileViewHolder holder) {
				adapter.onItemClear(holder);
			}

			@Override
			public void onSwipeCancelled(TileViewHolder holder) {
				adapter.onItemClear(holder);
			}
		});
	}
}
