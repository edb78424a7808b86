/*
 * Stores a switch's checked state as the show-clock setting in the dialog scope's preferences; the
 * first argument (the view) is not used, and the call always returns Unit.
 */
package app.launcher;

import kotlin.Unit;

public final class ClockVisibilityToggle extends FunctionBase implements SuspendFunction {
    public final DialogContext dialogContext;

    public ClockVisibilityToggle(DialogContext dialogContext) {
        super(2);
        this.dialogContext = dialogContext;
    }

    @Override
    public Object invoke(Object view, Object isChecked) {
        // The second argument must be a Boolean, because the cast throws ClassCastException for
        // any other type.
        Preferences.putBoolean(this.dialogContext.scope.preferences, "dralalio.launcher.key.SHOW_CLOCK", (Boolean) isChecked);
        return Unit.INSTANCE;
    }
}
