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
public final class HomeTabletGridLayoutManager extends GridLayoutManager implements LayoutState.ScrollCallback {

	public final LayoutState delegate;

	public HomeTabletGridLayoutManager(Context context, LayoutState delegate, ItemAdapter horizontalSection) {
		// Two columns are fixed here; the span lookup below must keep sizes within 1 and 2.
		super(context, 2);
		this.delegate = delegate;

		// Span sizes are read from the item list, so it has to stay in step with the adapter
		// positions.
		setSpanSizeLookup(new HomeTabletGridLayoutManager$TabletSpanSizeLookup(horizontalSection));
	}

	@Override
	public int tSO2CXwkVFFZG6ziOAKDe(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Scrolling goes through the LayoutState, which may call back into defaultScrollBy.
		return delegate.handleScroll(i, recycler, state, this);
	}

	@Override
	public int defaultScrollBy(int i, RecyclerView.Recycler recycler, RecyclerView.State state) {
		// Calls the superclass scroll directly to avoid looping back through the delegate.
		return super.tSO2CXwkVFFZG6ziOAKDe(i, recycler, state);
	}

	@Override
	public void sPczXdNJPM6RZY8zmycldAjBuvT(int i) {
		delegate.handlePosition(i);
	}

	public static final class Companion {
		public Companion(DefaultConstructorMarker mathUtils) {
		}
	}

	public static final Companion Companion = new Companion(null);
}
