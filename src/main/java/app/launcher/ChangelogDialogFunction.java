/*
 * Fills in the dialog builder it receives with a title, a message, a raw animation layout, a
 * learn-more button running OpenArticleAction and a cancel button running Dismiss, both bound to
 * the same changelog entry. It returns Unit, so it acts as a one-argument Kotlin lambda.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChangelogDialogFunction extends FunctionBase implements Function1 {
    public final HomePromptController.ChangelogEntry sheet;
    @Override
    public Object invoke(Object o) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
        builder.setTitle(dralalio.launcher.R.string.changelog_android_12_title);
        DialogBuilder.Builder.setMessageChecked(builder, dralalio.launcher.R.string.changelog_android_12_message, false, 2);
        DialogBuilder.Builder.setLayout(builder, dralalio.launcher.R.raw.android_12_animation, false, false, 4);
        DialogBuilder.Builder.setMessageAndButtons(builder, dralalio.launcher.R.string.button_learn_more, 0, 0, false, new OpenArticleAction(sheet), 14);
        builder.setSecondaryButton(dralalio.launcher.R.string.button_cancel, new Dismiss(sheet));
        return Unit.INSTANCE;
    }

    /**
     * The arity passed to the base is 1, matching invoke's single builder argument.
     */
    public ChangelogDialogFunction(HomePromptController.ChangelogEntry sheet) {
        super(1);
        this.sheet = sheet;
    }
}
