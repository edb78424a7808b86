package app.launcher;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Reaches the list of scroll listeners a RecyclerView keeps. When the list cannot be reached, the
 * listeners are cleared through the view's own method and null is returned.
 */
public final class RecyclerScrollListeners {
    private RecyclerScrollListeners() {
    }

    /** The view's live list of scroll listeners, or null when it has none or it can't be read. */
    @SuppressWarnings("unchecked")
    public static List<RecyclerView.OnScrollListener> of(RecyclerView recyclerView) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mScrollListeners");
            field.setAccessible(true);
            return (List<RecyclerView.OnScrollListener>) field.get(recyclerView);
        } catch (ReflectiveOperationException | RuntimeException e) {
            recyclerView.clearOnScrollListeners();
            return null;
        }
    }
}
