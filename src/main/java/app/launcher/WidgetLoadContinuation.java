/*
 * Wraps loadWidget for one sheet as a Function2, so Java can launch it as a coroutine body. invoke
 * ignores the scope and passes its continuation straight through, so loadWidget's result or
 * suspension is returned unchanged.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine body that reloads the options sheet's widget, through {@code loadWidget}. */
public final class WidgetLoadContinuation implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final AppOptionsSheet sheet;

    public WidgetLoadContinuation(AppOptionsSheet sheet, Continuation<?> completion) {
        this.sheet = sheet;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return WidgetLoadContinuationKt.loadWidget(sheet, continuation);
    }
}
