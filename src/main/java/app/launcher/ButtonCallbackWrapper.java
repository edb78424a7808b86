package app.launcher;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The dialog's primary button action for a purchase button: a click hands the clicked view to the
 * button's own click handler.
 */
public final class ButtonCallbackWrapper implements Function2<DialogScope, View, Unit> {
    public final DialogBuilderHelper.ButtonParams button;

    public ButtonCallbackWrapper(DialogBuilderHelper.ButtonParams button) {
        this.button = button;
    }

    @Override
    public Unit invoke(DialogScope dialog, View view) {
        button.getOnClick().invoke(view);
        return Unit.INSTANCE;
    }
}
