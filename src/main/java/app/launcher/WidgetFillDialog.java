/*
 * Fills a dialog builder for one home widget, as a Function1 that takes the builder. It sets the
 * title to the fill-screen option and adds a toggle that starts at $fillScreen. Each time the
 * toggle changes, the widget's alignment is set at once through its scope's widgetManager.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import dralalio.launcher.R;
import dralalio.launcher.widget.WidgetManager;

/**
 * Builds the dialog that lets a home widget fill the screen width or keep to the tile margins;
 * fillScreen is the widget's current choice.
 */
public final class WidgetFillDialog extends AbstractLambda implements Function1 {
    public final boolean $fillScreen;
    public final WidgetResizeItem $widget;

    public WidgetFillDialog(boolean fillScreen, WidgetResizeItem widget) {
        super(1);
        this.$fillScreen = fillScreen;
        this.$widget = widget;
    }

    @Override
    public Object invoke(Object dialog) {
        // The argument must be a DialogBuilder.Builder; any other type fails this cast with a
        // ClassCastException.
        DialogBuilder.Builder builder = (DialogBuilder.Builder) dialog;
        builder.setTitle(R.string.app_options_widget_fill_screen);
        builder.setToggleButtons(this.$fillScreen, null, new Function2<DialogScope, Boolean, Unit>() {
            @Override
            public Unit invoke(DialogScope scope, Boolean enabled) {
                WidgetResizeItem widget = WidgetFillDialog.this.$widget;
                // true picks ALIGNMENT_FILL_SCREEN and false picks ALIGNMENT_DEFAULT.
                widget.getScope().widgetManager.setAlignment(widget,
                        enabled ? WidgetManager.ALIGNMENT_FILL_SCREEN : WidgetManager.ALIGNMENT_DEFAULT);
                return Unit.INSTANCE;
            }
        });
        return Unit.INSTANCE;
    }
}
