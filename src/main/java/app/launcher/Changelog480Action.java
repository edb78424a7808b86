/*
 * A changelog prompt whose learn-more button runs OpenArticleAction for the entry with the
 * controller's host and the clicked view, instead of queuing a dialog.
 */
package app.launcher;

import android.view.View;

/**
 * The changelog prompt of version 4.8.
 */
public final class Changelog480Action extends ChangelogAction {
    public Changelog480Action(HomePromptController controller) {
        super(controller, dralalio.launcher.R.string.changelog_480_prompt);
    }

    @Override
    protected void showDetails(HomePromptController.ChangelogEntry entry, View view) {
        new OpenArticleAction(entry).invoke(this.controller.host, view);
    }
}
