/*
 * Fills in a dialog builder for the changelog pop-up: title, message and animation layout, a
 * learn-more button that runs OpenArticleAction and a dismiss button that runs Dismiss, both bound
 * to the same changelog entry.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class ChangelogDialogAction extends FunctionBase implements Function1 {
    public final HomePromptController.ChangelogEntry builder;

    public ChangelogDialogAction(HomePromptController.ChangelogEntry entry) {
        // Arity 1 matches invoke taking the single builder argument.
        super(1);
        this.builder = entry;
    }

    @Override
    public Object invoke(Object obj) {
        DialogBuilder.Builder createDialog = (DialogBuilder.Builder) obj;
        createDialog.setTitle(R.string.changelog_pop_up_date_title);
        DialogBuilder.Builder.setMessageChecked(createDialog, R.string.changelog_pop_up_date_message, false, 2);
        DialogBuilder.Builder.setLayout(createDialog, R.raw.pop_up_animation, false, false, 6);

        DialogBuilder.Builder.setMessageAndButtons(createDialog, R.string.button_learn_more, 0, 0, false, new OpenArticleAction(this.builder), 14);
        createDialog.setSecondaryButton(R.string.button_dismiss, new Dismiss(this.builder));
        return Unit.INSTANCE;
    }
}
