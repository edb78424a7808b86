package app.launcher;

import android.view.View;

/** Told when a view is shown and when it is hidden. */
public interface ViewCallbacks {
    void onViewShown(View view);

    void onViewHidden(View view);
}
