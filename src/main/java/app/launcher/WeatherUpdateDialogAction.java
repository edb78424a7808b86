/*
 * Fills a changelog dialog about the weather update when invoked with a DialogBuilder.Builder. It
 * sets the title, message and raw layout, then adds a "learn more" button handled by
 * OpenArticleHandler and a dismiss button. Both buttons receive the same changelog entry, and the
 * call returns Unit.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.R;

public final class WeatherUpdateDialogAction extends FunctionBase implements SingleArgFunction {
    public final HomePromptController.ChangelogEntry $builder;

    @Override
    public Object invoke(Object o) {
        // The argument must be a DialogBuilder.Builder, or the cast throws ClassCastException.
        DialogBuilder.Builder toggleDialog = (DialogBuilder.Builder) o;
        toggleDialog.setTitle(R.string.changelog_weather_update_2_title);
        DialogBuilder.Builder.setMessageChecked(toggleDialog, R.string.changelog_weather_update_2_message, false, 2);
        DialogBuilder.Builder.setLayout(toggleDialog, R.raw.weather_update_2, false, false, 6);
        DialogBuilder.Builder.setMessageAndButtons(toggleDialog, R.string.button_learn_more, 0, 0, false, new OpenArticleHandler(this.$builder), 14);
        toggleDialog.setSecondaryButton(R.string.button_dismiss, new Dismiss(this.$builder));
        return Unit.INSTANCE;
    }

    public WeatherUpdateDialogAction(HomePromptController.ChangelogEntry changelogEntry) {
        super(1);
        this.$builder = changelogEntry;
    }
}
