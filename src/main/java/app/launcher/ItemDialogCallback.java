package app.launcher;

import kotlin.jvm.functions.Function1;

/**
 * Fills the sheet a long press on a notification-backed feed card opens: the notification
 * settings, shown with or without the sheet's animation.
 */
public final class ItemDialogCallback extends FunctionBase implements Function1 {
    public final boolean animated;
    public final DialogContext context;

    public ItemDialogCallback(boolean animated, DialogContext context) {
        super(1);
        this.animated = animated;
        this.context = context;
    }

    @Override
    public Object invoke(Object arg) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) arg;
        builder.animated = this.animated;
        return new NotificationSettingsAction(this.context).invoke(builder);
    }
}
