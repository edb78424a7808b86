package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that replaces the options sheet's widget: it opens the widget list for the
 * slot that holds the widget, where the chosen widget takes the old one's place.
 */
public final class WidgetReplaceContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppOptionsSheet sheet;

    public WidgetReplaceContinuation(AppOptionsSheet sheet, Continuation<?> completion) {
        this.sheet = sheet;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        WidgetPreviewSize slot = sheet.host.widgetManager.getWidgetSize(sheet.target);
        // A widget outside any slot has nothing to be replaced in.
        if (slot != null) {
            WidgetPreviewItem.Companion.open(sheet.host, slot, false);
        }
        return Unit.INSTANCE;
    }
}
