package app.launcher;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager whose smooth scrolls move at a fixed physical speed, because each scroll
 * uses a LinearSmoothScroller with its per-pixel speed overridden.
 */
public class SmoothLinearLayoutManager extends LinearLayoutManager {

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel, so one inch of travel always takes about 100 ms; at 400
                // dpi each pixel takes 0.25 ms, at 200 dpi 0.5 ms.
                return 100f/displayMetrics.densityDpi;
            }
        };
        linearSmoothScroller.setTargetPosition(position);
        // A new scroller is made for each call, since one scroller serves a single target
        // position.
        startSmoothScroll(linearSmoothScroller);
    }
}
