/*
 * Fills a dialog builder for the pro-feature notice when invoked: it sets the title, applies
 * content from the held helper, adds a cancel button with no click handler, and returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

final public class ProFeatureAction extends FunctionBase implements Function1 {
    final public DialogBuilderHelper target;

    @Override
    public Object invoke(Object dialog) {
        DialogBuilder.Builder self = (DialogBuilder.Builder)dialog;
        self.setTitle(R.string.pro_feature_discovered);
        DialogBuilder.Builder.applyContent(self, target, false, false, 6);
        self.setSecondaryButton(R.string.button_cancel, null);
        return Unit.INSTANCE;
    }

    public ProFeatureAction(DialogBuilderHelper manager) {
        // Arity 1 matches invoke, which takes only the builder.
        super(1);
        target = manager;
    }

    // Appended (AppOptionsSheet): built from the purchase manager, whose parent holds the content.
    public ProFeatureAction(PurchaseManager purchases) {
        this(purchases.getParent());
    }
}
