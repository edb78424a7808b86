/*
 * Callbacks for a typed view being shown and hidden.
 */
package app.launcher;

import android.view.View;

public interface ViewListener<T extends View> {
    void onViewShown(T view);

    void onViewHidden(T view);
}
