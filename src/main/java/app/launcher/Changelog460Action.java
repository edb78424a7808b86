/*
 * A changelog prompt whose learn-more button runs OpenMediumArticleFunction for the entry with the
 * controller's host and the clicked view, instead of queuing a dialog.
 */
package app.launcher;

import android.view.View;

/**
 * The changelog prompt of version 4.6.
 */
public final class Changelog460Action extends ChangelogAction {
    public Changelog460Action(HomePromptController controller) {
        super(controller, dralalio.launcher.R.string.changelog_460_prompt);
    }

    @Override
    protected void showDetails(HomePromptController.ChangelogEntry entry, View view) {
        new OpenMediumArticleFunction(entry).invoke(this.controller.host, view);
    }
}
