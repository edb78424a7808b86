/*
 * Long-click listener that passes the activity's large floating action button to the screen of the
 * page view's back handler as its scrollbar view.
 */
package app.launcher;

import android.view.View;

import dralalio.launcher.ui.HomeActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class LongClickHandler implements View.OnLongClickListener {
    public final HomeActivity activity;

    public LongClickHandler(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override // View.OnLongClickListener
    public final boolean onLongClick(View view) {
        HomeActivity activity = this.activity;
        int noFlags = HomeActivity.NO_FLAGS;
        BackHandler handler = activity.getPageView().backHandler;
        FloatingActionButton fab = activity.getLargeFab();
        if (fab == null) {
            fab = null;
        }
        handler.getScreen().setScrollbarView(fab);
        // Returning true marks the long click as consumed.
        return true;
    }
}
