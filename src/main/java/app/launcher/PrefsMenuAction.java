/*
 * Fills in a DialogBuilder.Builder when invoked. It sets the given title, makes the dialog
 * cancelable, adds a summary message if one was given, applies the content from a
 * DialogBuilderHelper resolved through the model's Koin scope, and adds a keep-disabled secondary
 * button.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrefsMenuAction extends Lambda implements Function1 {
    public final int titleRes;
    public final int summaryRes;
    public final DialogContext model;

    @Override
    public Object invoke(Object o) {
        DialogBuilder.Builder builder = (DialogBuilder.Builder) o;
        builder.setTitle(titleRes);
        builder.cancelable = true;
        int summaryRes = this.summaryRes;
        // A summaryRes of 0 means no message.
        if (summaryRes != 0) {
            DialogBuilder.Builder.setMessageChecked(builder, summaryRes, false, 2);
        }
        // The primary button is the purchase button of the app's billing helper.
        DialogBuilderHelper billing = (DialogBuilderHelper) this.model.scope.getKoin()
                .get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(DialogBuilderHelper.class), null, null);
        DialogBuilder.Builder.applyContent(builder, billing, false, false, 6);
        // The null listener gives this button no action of its own.
        builder.setSecondaryButton(dralalio.launcher.R.string.button_keep_disabled, null);
        // Returns Unit because Koin-style Kotlin callers expect a Function1 result.
        return Unit.INSTANCE;
    }

    public PrefsMenuAction(int titleRes, int summaryRes, DialogContext model) {
        super(1);
        this.titleRes = titleRes;
        this.summaryRes = summaryRes;
        this.model = model;
    }

}
