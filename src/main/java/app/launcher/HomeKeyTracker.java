/*
 * Decides what a home-button press does in the home activity, reading the app-list controller,
 * dialog manager and home view model through the shared ActionScope. While the app list is
 * scrolling the press is declined. Otherwise an open dialog is dismissed first, and only then is
 * the screen reloaded or the press passed to the current screen's back handling.
 */
package app.launcher;

import kotlin.jvm.internal.DefaultConstructorMarker;

import dralalio.launcher.dialog.DialogManager;
import dralalio.launcher.ui.HomeActivity;

import java.util.Objects;

public final class HomeKeyTracker {
    public final HomeActivity activity;
    public long lastStart = 0L;
    public long lastShownTime = 0L;
    public Long lastStop;
    public final ActionScope state;
    public boolean started;
    public static final DialogCompanion Companion = new DialogCompanion(null);

    public HomeKeyTracker(HomeActivity activity, ActionScope state) {
        this.activity = activity;
        this.state = state;
    }

    public static final class DialogCompanion {
        public DialogCompanion(DefaultConstructorMarker marker) {
        }
    }

    // Returns true when the press was handled here.
    public final boolean goHome(boolean reload) {
        if (this.state.appListController.isScrolling()) {
            return false;
        } else {
            DialogManager dialogManager = this.state.dialogManager;
            HomeActivity activity = this.activity;
            Objects.requireNonNull(dialogManager);
            // On a reload the pending dialogs are cleared before the dismiss call, so no queued
            // dialog remains after the press.
            if (reload) {
                dialogManager.getPendingDialogs().clear();
            }
            Objects.requireNonNull(activity);
            boolean dismissed;
            dismissed = dialogManager.dismissDialog(null, true, 1);

            // If a dialog was closed and this is not a reload, the press is consumed and the
            // result is true. A reload goes on even after a dismissal.
            if (!dismissed || reload) {
                if (reload) {
                    BackHandler homeViewModel = this.state.homeViewModel;
                    // During a reload, a view model still marked firstLoad reloads its current
                    // screen and the result is true, without asking the screen.
                    if (homeViewModel.firstLoad) {
                        homeViewModel.reloadCurrentScreen();
                        dismissed = reload;
                        return dismissed;
                    }
                }

                // If the screen declines the back action, the result is the reload flag. For
                // example, a plain press with no dialog open and a refusing screen returns false,
                // while a reload returns true.
                if (!this.state.homeViewModel.getScreen().handleBack()) {
                    return reload;
                }
            }

            return true;
        }
    }

    /**
     * A press of the home button; fromHomeScreen when it came while the launcher was already in
     * front, which reloads rather than just going back home.
     */
    public final boolean onHomeButtonPressed(boolean fromHomeScreen) {
        return goHome(fromHomeScreen);
    }
}
