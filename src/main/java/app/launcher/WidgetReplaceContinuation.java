package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The coroutine body that replaces the options sheet's widget: the first commit's ResultDispatcher
 * opens the widget list for the slot that holds the widget, where the chosen widget takes the old
 * one's place.
 */
public final class WidgetReplaceContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppOptionsSheet sheet;

    public WidgetReplaceContinuation(AppOptionsSheet sheet, Continuation<?> completion) {
        this.sheet = sheet;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return new ResultDispatcher(sheet).dispatch(continuation);
    }
}
