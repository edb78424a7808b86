/*
 * Fills an alert builder for the clock-replacement widget prompt with a title, a tutorial image
 * shown through a dedicated content layout, and buttons whose labels follow the current enabled
 * flag.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.R;

public final class ClockWidgetDialogAction extends AbstractLambda implements Function1 {
    public final boolean $enabled;
    public final ActionScope $item;

    public ClockWidgetDialogAction(boolean z, ActionScope item) {
        super(1);
        this.$enabled = z;
        this.$item = item;
    }

    @Override
    public Object invoke(Object dialog) {
        DialogBuilder.Builder $this$showAlert = (DialogBuilder.Builder) dialog;
        $this$showAlert.setTitle(R.string.widget_replace_clock);
        ImageContent view = new ImageContent(R.drawable.widget_replace_clock_tutorial);
        $this$showAlert.layoutRes = R.layout.widget_dialog_content;
        $this$showAlert.contentCallback = view;
        // The primary button offers the opposite of the current state and runs ToggleClockAction
        // with the same flag, so when enabled it reads as disable.
        DialogBuilder.Builder.setMessageAndButtons($this$showAlert, this.$enabled ? R.string.button_disable : R.string.button_enable, 0, 0, false, new ToggleClockAction(this.$item, this.$enabled), 14);
        DialogBuilder.Builder.setMessage($this$showAlert, this.$enabled ? R.string.button_keep_enabled : R.string.button_keep_disabled, null, 2);
        return Unit.INSTANCE;
    }
}
