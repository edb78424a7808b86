/*
 * Two-column grid layout manager in which full-width items take a whole row, while vertical
 * scrolling and scroll-state changes go to a LayoutState.
 */
package dralalio.launcher.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.ItemAdapter;
import app.launcher.LayoutState;

/**
 * Two-column grid layout manager that hands scrolling to a LayoutState
 */
public final class HomeTabletGridLayoutManager extends GridLayoutManager implements app.launcher.LayoutState.ScrollCallback {

	public final app.launcher.LayoutState delegate;

	public HomeTabletGridLayoutManager(Context context, app.launcher.LayoutState delegate, ItemAdapter horizontalSection) {
		// Two spans, matching the lookup's sizes: a span of 2 fills a row, and two span-1 items
		// share one.
		super(context, 2);
		this.delegate = delegate;

		// The lookup reads the adapter's items on each call, so span sizes follow the current list
		// contents.
		setSpanSizeLookup(new HomeTabletGridLayoutManager$TabletSpanSizeLookup(horizontalSection));
	}

	@Override
	public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return delegate.handleScroll(i, recycler, state, this);
	}

	@Override
	public int defaultScrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Goes straight to GridLayoutManager's scroll rather than back through the delegate.
		return super.scrollVerticallyBy(i, recycler, state);
	}

	@Override
	public void onScrollStateChanged(int i) {
		delegate.handlePosition(i);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker mathUtils) {
		}
	}

	public static final Companion Companion = new Companion(null);
}
