package app.launcher;

import android.graphics.Rect;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Redraws a gesture exclude view whenever the published exclusion rects change; the view hands
 * the current rects to the system when it draws.
 */
public final class ExclusionRectsObserver implements Observer<List<Rect>> {
    public final GestureExcludeView view;

    public ExclusionRectsObserver(GestureExcludeView view) {
        this.view = view;
    }

    @Override
    public void onChanged(List<Rect> rects) {
        view.invalidate();
    }
}
