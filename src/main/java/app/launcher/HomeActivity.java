package app.launcher;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener a tile's {@link TouchDragHandler} sets on the tile's view (the code names it
 * {@code HomeActivity}; it is not the home activity). It holds the handler it was made for and hands
 * every touch on: it consumes none, so the tile's own click and long-press handling still runs.
 */
public final class HomeActivity implements View.OnTouchListener {
    public final TouchDragHandler handler;

    public HomeActivity(TouchDragHandler handler) {
        this.handler = handler;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
