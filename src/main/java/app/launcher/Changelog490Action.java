/*
 * A changelog prompt whose learn-more button queues a ChangelogDialogFunction for the entry on the
 * host's dialog manager, through showDialog.
 */
package app.launcher;

import android.view.View;

/**
 * The changelog prompt of version 4.9.
 */
public final class Changelog490Action extends ChangelogAction {
    public Changelog490Action(HomePromptController controller) {
        super(controller, dralalio.launcher.R.string.changelog_490_prompt);
    }

    @Override
    protected void showDetails(HomePromptController.ChangelogEntry entry, View view) {
        showDialog(new ChangelogDialogFunction(entry));
    }
}
