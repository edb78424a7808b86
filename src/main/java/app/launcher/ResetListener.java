package app.launcher;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The reset button of the usage id dialog: replaces the shown id with a freshly generated one.
 */
public final class ResetListener implements Function2<DialogScope, View, Unit> {
    public final UsageId usageId;

    public ResetListener(UsageId usageId) {
        this.usageId = usageId;
    }

    @Override
    public Unit invoke(DialogScope dialog, View view) {
        usageId.regenerateId();
        return Unit.INSTANCE;
    }
}
