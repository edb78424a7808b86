package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter of a calendar's grid of dates, one cell per date; selections are drawn over its
 * cells.
 */
public abstract class CalendarGridAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
