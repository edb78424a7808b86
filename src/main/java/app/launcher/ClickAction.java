package app.launcher;

import android.view.View;

/**
 * What a clickable text row does when the clicked view is handed to it.
 */
public interface ClickAction {
    void invoke(View view);
}
