/*
 * Flow collector whose emit collects nothing: `throw null` raises a NullPointerException for every
 * emitted value.
 */
package app.launcher;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PlaceholderSuspendAction implements FlowCollector<Object> {
    @Override
    public Object emit(Object obj, Continuation<? super Unit> continuation) {
        throw null;
    }
}
