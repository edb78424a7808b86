/*
 * Span lookup for a two-column grid that reads each position's full-width flag from the adapter's
 * item list.
 */
package dralalio.launcher.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import app.launcher.ItemAdapter;

// full-width items span both columns, all others span one
public final class HomeTabletGridLayoutManager$TabletSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
	public final ItemAdapter source;

	public HomeTabletGridLayoutManager$TabletSpanSizeLookup(ItemAdapter itemList) {
		this.source = itemList;
	}

	@Override
	public int getSpanSize(int i) {
		// Position i must be a valid index into source.items.
		return source.items.get(i).isFullWidth() ? 2 : 1;
	}
}
