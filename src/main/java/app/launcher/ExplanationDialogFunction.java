/*
 * Fills a DialogSheet builder with the explanation title, passes it to the host DialogHelper, then
 * adds a learn-more positive button and a cancel negative button. It returns Unit, so it can serve
 * as a one-argument builder callback.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class ExplanationDialogFunction extends FunctionBase implements Function1 {
    public final DialogHelper host;

    @Override
    public Object invoke(Object o) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) o;
        builder.setTitle(R.string.pop_up_explanation_title);
        DialogHelper.attach(host, builder);
        DialogSheet.DialogSheetBuilder.addPositiveButtonRes$default(builder, R.string.button_learn_more, 0, new LearnMoreAction(builder), 2, null);
        builder.addNegativeButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    public ExplanationDialogFunction(DialogHelper helper) {
        super(1);
        host = helper;
    }
}
