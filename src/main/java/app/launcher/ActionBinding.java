/*
 * Adapts a four-argument Kotlin function that ignores all its arguments and opens the widget
 * preview with the stored scope, the section's host and false.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ActionBinding extends FunctionBase implements Function4 {
    public final ActionScope settings;
    public final WidgetPickerSection host;

    public ActionBinding(ActionScope scope, WidgetPickerSection section) {
        super(4);
        this.settings = scope;
        this.host = section;
    }

    @Override
    public Object invoke(Object action, Object view, Object item, Object bundle) {
        WidgetPreviewItem.Companion.open(this.settings, this.host.getHost(), false);
        return Unit.INSTANCE;
    }
}
