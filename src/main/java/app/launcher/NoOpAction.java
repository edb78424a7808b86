package app.launcher;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A dialog button action that does nothing beyond the dialog's own handling of the click.
 */
public final class NoOpAction implements Function2<DialogScope, View, Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    @Override
    public Unit invoke(DialogScope scope, View view) {
        return Unit.INSTANCE;
    }
}
