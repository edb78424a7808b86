/*
 * Minimal contract for a list popup that can be shown, dismissed and queried, and that exposes its
 * ListView.
 */
package app.launcher;

import android.widget.ListView;

public interface ListPopupWindowApi {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
