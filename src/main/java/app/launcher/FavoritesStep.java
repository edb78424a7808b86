/*
 * A setup step for choosing favorite apps under the launcher tree's root node, with one fixed
 * prompt item shown as an extra. The floating button either queues a dialog when nothing is
 * selected or completes setup. With a favorites holder, completion may log the count and write
 * boot preferences, then marks the home view model ready and opens the home screen. Without a
 * holder it falls back to the base class's proceed check.
 */
package app.launcher;

import android.content.SharedPreferences;
import android.os.Bundle;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;

public final class FavoritesStep extends WidgetPickerSection {
    public final DispatcherHolder favoritesHolder;
    public final DialogManager dialogManager;
    public final List<HomeItem> extraItems;

    public FavoritesStep(ActionScope launcherState, DispatcherHolder favoritesHolder) {
        super(launcherState, launcherState.tree.rootNode, launcherState.tree.boundaryNode, true, true, 3);
        this.favoritesHolder = favoritesHolder;
        this.dialogManager = launcherState.dialogManager;
        // The extras list is built once and is immutable.
        this.extraItems = Collections.singletonList(
                new FavoritesPromptItem(launcherState, R.string.pref_select_favorites, R.string.eight_favorites_recommended_long, null, null, 24));
    }

    @Override
    public List<HomeItem> getExtraItems() {
        return this.extraItems;
    }

    @Override
    public void onFabClick(FloatingActionButton fab) {
        // With zero selections, a dialog carrying a callback to this step is queued instead of
        // finishing.
        if (super.selectedItems.size() == 0) {
            DialogManager.enqueueNewDialog(this.dialogManager, false, false, 0,
                    new FavoritesDialogCallback(this), 7);
        } else {
            this.completeFavoritesSetup();
        }
    }

    public final void completeFavoritesSetup() {
        super.completed = true;

        if (this.favoritesHolder != null) {
            // The count and the two preference keys are recorded only while the holder is not yet
            // ready. Navigation home happens in either case.
            if (!this.favoritesHolder.ready) {
                ActionScope launcherState = this.favoritesHolder.viewModel;
                // The logged value is the number of items under the root node; eight favorites
                // logs 8.
                int size = launcherState.tree.rootNode.items.size();
                Bundle bundle = new Bundle();
                bundle.putInt("value", size);
                launcherState.analytics.logEvent("added_to_favorites", bundle);
                SharedPreferences.Editor editor = launcherState.preferences.edit();
                editor.putInt("dralalio.launcher.key.CHANGELOG_VERSION_CODE", 497);
                editor.putInt("dralalio.launcher.key.BOOT_STATE", 1);
                // apply writes the edits to disk in the background.
                editor.apply();
            }

            this.favoritesHolder.viewModel.homeViewModel.ready = true;
            this.getViewModel().getHost().gotoHomeScreen();
        } else {
            this.canProceed();
        }
    }

    @Override
    public LabelItem getSummary() {
        // The summary joins the plural form for the selection count with the recommendation text
        // using the concatenation_dot format. For example, 3 selected apps picks the plural form
        // for 3.
        int numApps = super.selectedItems.size();
        String selectAppsShort = this.getContext().getResources()
                .getQuantityString(R.plurals.select_apps, numApps, numApps);
        CharSequence selectAppsLong = this.getContext().getText(R.string.eight_favorites_recommended_short);
        String selectAppsText = this.getContext().getString(R.string.concatenation_dot, selectAppsShort, selectAppsLong);
        return new LabelItem(selectAppsText, false, 1);
    }

    @Override
    public boolean canProceed() {
        // While a holder is present the step never reports that it can proceed, so finishing goes
        // through completeFavoritesSetup.
        return this.favoritesHolder != null ? false : super.canProceed();
    }
}
