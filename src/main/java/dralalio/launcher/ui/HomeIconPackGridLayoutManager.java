/*
 * Grid layout manager whose column count is fixed at construction from the RecyclerView's width,
 * and which forwards vertical scrolling and scroll-state changes to a LayoutState.
 */
package dralalio.launcher.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.LayoutState;
import app.launcher.Notifier;

import dralalio.launcher.R;

public final class HomeIconPackGridLayoutManager extends GridLayoutManager implements app.launcher.LayoutState.ScrollCallback {

	public final app.launcher.LayoutState delegate;

	// Column count follows the view width, with at least two columns
	public HomeIconPackGridLayoutManager(Context context, app.launcher.LayoutState delegate, RecyclerView recyclerView) {
		// The width is read once here, so the column count doesn't follow later resizes; e.g. 1000
		// px over a 300 px column gives 3.33, truncated to 3, and a zero width before layout gives
		// 2.
		super(context, Math.max(2, (int) (
			(float) recyclerView.getWidth() / Notifier.dimensionFloat(context, R.dimen.icon_pack_grid_column_width)
		)));
		this.delegate = delegate;
	}

	@Override
	public int scrollVerticallyBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		return delegate.handleScroll(i, recycler, state, this);
	}

	@Override
	public int defaultScrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Calls the superclass directly, since scrollVerticallyBy would send the scroll back to
		// the delegate.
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
