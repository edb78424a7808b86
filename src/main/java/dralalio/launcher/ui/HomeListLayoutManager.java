/*
 * Vertical list layout manager that routes each vertical scroll and scroll-state change through a
 * LayoutState, which receives this manager as its ScrollCallback.
 */
package dralalio.launcher.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LayoutState;

/**
 * Vertical list layout manager that hands scrolling to a LayoutState
 */
public final class HomeListLayoutManager extends LinearLayoutManager implements app.launcher.LayoutState.ScrollCallback {
	public final app.launcher.LayoutState delegate;

	public HomeListLayoutManager(Context context, app.launcher.LayoutState layoutState) {
		// Orientation is fixed vertical and not reversed.
		super(context, VERTICAL, false);
		this.delegate = layoutState;
	}

	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}

	@Override
	public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return delegate.handleScroll(i, recycler, state, this);
	}

	@Override
	public int defaultScrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Uses the stock scroll; calling scrollVerticallyBy here would loop back into the
		// delegate.
		return super.scrollVerticallyBy(i, recycler, state);
	}

	@Override
	public void onScrollStateChanged(int i) {
		delegate.handlePosition(i);
	}
}
