package app.launcher;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The clock dialog's main button: flips the swap-clock-with-widget preference from the state the
 * dialog was opened with.
 */
public final class ToggleClockAction extends FunctionBase implements Function2 {
    public final ActionScope item;
    public final boolean enabled;

    public ToggleClockAction(ActionScope item, boolean enabled) {
        super(2);
        this.item = item;
        this.enabled = enabled;
    }

    @Override
    public Object invoke(Object dialog, Object view) {
        this.item.preferences.edit().putBoolean("dralalio.launcher.key.SWAP_CLOCK_WITH_WIDGET", !this.enabled).apply();
        return Unit.INSTANCE;
    }
}
