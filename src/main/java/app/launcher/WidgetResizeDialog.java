package app.launcher;

/**
 * The widget resize mode as the dialog manager queues it: shows {@link ResizeDialog}, whose
 * handles resize the widget over the home screen.
 */
public final class WidgetResizeDialog extends BaseDialog {

    @Override
    public BaseScreen<?> createScreen(ScreenHostContext context) {
        return new ResizeDialog(context, this);
    }
}
