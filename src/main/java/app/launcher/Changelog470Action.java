/*
 * A changelog prompt whose learn-more button queues a WeatherUpdateDialogAction for the entry on
 * the host's dialog manager, through showDialog.
 */
package app.launcher;

import android.view.View;

/**
 * The changelog prompt of version 4.7.
 */
public final class Changelog470Action extends ChangelogAction {
    public Changelog470Action(HomePromptController controller) {
        super(controller, dralalio.launcher.R.string.changelog_470_prompt);
    }

    @Override
    protected void showDetails(HomePromptController.ChangelogEntry entry, View view) {
        showDialog(new WeatherUpdateDialogAction(entry));
    }
}
