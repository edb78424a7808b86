/*
 * A changelog prompt whose learn-more button queues a ChangelogDialogAction for the entry through
 * the base class's showDialog.
 */
package app.launcher;

import android.view.View;

/**
 * The changelog prompt of version 4.5.
 */
public final class Changelog450Action extends ChangelogAction {
    public Changelog450Action(HomePromptController controller) {
        super(controller, dralalio.launcher.R.string.changelog_450_prompt);
    }

    @Override
    protected void showDetails(HomePromptController.ChangelogEntry entry, View view) {
        showDialog(new ChangelogDialogAction(entry));
    }
}
