/*
 * Decorates the grid of a Material date picker. When it draws, it reads the ranges currently
 * selected in the picker's date selector. The constructor keeps the calendar so that onDraw can
 * reach its selector on every pass.
 */
package app.launcher;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.Objects;

public class GridSectionItemDecoration extends RecyclerView.ItemDecoration {

    public final com.google.android.material.datepicker.MaterialCalendar<?> calendar;

    public GridSectionItemDecoration(com.google.android.material.datepicker.MaterialCalendar<?> calendar) {
        this.calendar = calendar;
        CalendarUtils.now();
        CalendarUtils.now();
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {

        // Work is done only when the grid uses a CalendarGridAdapter laid out by a
        // GridLayoutManager; any other setup returns at once.
        if(recyclerView.getAdapter() instanceof CalendarGridAdapter && recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            CalendarGridAdapter adapter = (CalendarGridAdapter) recyclerView.getAdapter();
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();

            for(Iterator iterator = calendar.getDateSelector().getSelectedRanges().iterator(); iterator.hasNext();) {
                androidx.core.util.Pair item = (androidx.core.util.Pair) iterator.next();

                // Each selected range must be non-null, since Objects.requireNonNull throws
                // NullPointerException otherwise.
                Objects.requireNonNull(item);

            }
        }

    }
}
