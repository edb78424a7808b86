package app.launcher;

import android.view.View;

import kotlin.jvm.internal.Reflection;

/**
 * The at-a-glance row on top of home (the tile of view type 2): the tile draws itself from the
 * clock and the at-a-glance state; the row shows the clock as SHOW_CLOCK says.
 */
public final class AtAGlanceItem extends HomeItem {
    /** One row of its kind, so it keeps one id across rebuilds. */
    public static final long ID = -2L;

    public AtAGlanceItem(ActionScope parent) {
        super(parent, 2, ID);
    }

    @Override
    public void bindItem(TileViewHolder holder) {
        AtAGlanceTile tile = (AtAGlanceTile) holder;
        HomeScreenPaddingManager rows = (HomeScreenPaddingManager) getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(HomeScreenPaddingManager.class), null, null);
        tile.clockView.setVisibility(rows.showClock ? View.VISIBLE : View.GONE);
        tile.updateClock();
    }

    /** A tap on the tile's clock or agenda opens the agenda, as the calendar quick action does. */
    @Override
    public void onItemClick(TileViewHolder holder, View view) {
        parent.calendarAction.invoke();
    }
}
