/*
 * Implements ViewCallbacks with empty shown and hidden handlers.
 */
package app.launcher;

import android.view.View;

public class NoOpViewListener implements ViewCallbacks {

    @Override
    public void onViewShown(View view)
    {

    }

    @Override
    public void onViewHidden(View view)
    {

    }
}
