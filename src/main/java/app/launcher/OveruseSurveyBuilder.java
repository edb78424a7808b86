/*
 * Fills a DialogSheetBuilder for the overuse survey. It sets the title and message, then adds
 * three answer options with ids 5, 6 and 7, a decline option with a null id, and a closing note
 * about the wellbeing initiative. Last, it installs an OverusePromptCallback that carries the host
 * and the measured usage.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class OveruseSurveyBuilder extends AbstractLambda implements Function1 {
    public final String title;
    public final String message;
    public final UsageStatsLoader host;
    public final long usageMillis;

    @Override
    public Object invoke(Object obj) {
        // The argument is expected to be a DialogSheetBuilder; any other object makes the cast
        // throw ClassCastException.
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) obj;
        builder.title = this.title;
        DialogSheet.DialogSheetBuilder.addMessageWithDefaults$default(builder, this.message, false, 2, null);
        DialogSheet.DialogSheetBuilder.addRadioSelection$default(builder, 5,
                R.string.survey_phone_overuse_answer_more_than_expected, null, 0, null, null, null, false, 252, null);
        DialogSheet.DialogSheetBuilder.addRadioSelection$default(builder, 6,
                R.string.survey_phone_overuse_answer_about_what_expected, null, 0, null, null, null, false, 252, null);
        DialogSheet.DialogSheetBuilder.addRadioSelection$default(builder, 7,
                R.string.survey_phone_overuse_less_than_expected, null, 0, null, null, null, false, 252, null);
        DialogSheet.DialogSheetBuilder.addRadioSelection$default(builder, null,
                R.string.survey_answer_decline, null, 0, null, null, null, false, 252, null);
        DialogSheet.DialogSheetBuilder.addMessageResWithDefaults$default(builder, R.string.survey_part_of_wellbeing_initiative, false, 2, null);
        // The callback gets the same host and usageMillis that built the prompt, so it can handle
        // the chosen answer against the measured usage.
        DialogSheet.DialogSheetBuilder.setSelectionListener$default(builder, false, true,
                new OverusePromptCallback(this.host, this.usageMillis), 1, null);
        return Unit.INSTANCE;
    }

    public OveruseSurveyBuilder(String title, String message, UsageStatsLoader host, long usageMillis) {
        // The arity is 1, matching the single builder argument of invoke.
        super(1);
        this.title = title;
        this.message = message;
        this.host = host;
        this.usageMillis = usageMillis;
    }
}
