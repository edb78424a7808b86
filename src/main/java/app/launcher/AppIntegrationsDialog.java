/*
 * Fills in the builder it is invoked with: a title, a summary message and a cancel button, then
 * returns Unit.
 */
package app.launcher;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Fills the app integrations sheet: what the integrations do, and a button to close it.
 */
public final class AppIntegrationsDialog extends FunctionBase implements Function1 {
    public final DialogContext settings;

    public AppIntegrationsDialog(DialogContext settings) {
        super(1);
        this.settings = settings;
    }

    @Override
    public Object invoke(Object arg) {
        // Any other argument type throws a ClassCastException.
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) arg;
        builder.setTitle(R.string.pref_app_integrations);
        // Mask 2 marks the second argument as defaulted, so the false passed here is ignored.
        DialogSheet.DialogSheetBuilder.addMessageResWithDefaults$default(builder, R.string.pref_app_integrations_summary, false, 2, null);
        builder.addNegativeButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }
}
