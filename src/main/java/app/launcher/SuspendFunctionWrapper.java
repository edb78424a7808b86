/*
 * Turns a two-argument suspend block into a cold Flow: every collection hands the collector and
 * continuation straight to the stored block. AbstractFlow's collect wraps the collector to check
 * context preservation before calling collectSafely.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.AbstractFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class SuspendFunctionWrapper<T> extends AbstractFlow<T> {
    public final SuspendFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object> block;

    public SuspendFunctionWrapper(SuspendFunction<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // The unchecked cast only drops the wildcard bounds so invoke accepts a concrete
        // collector; generics are erased, so nothing is checked at runtime.
        this.block = (SuspendFunction<FlowCollector<? super T>, Continuation<? super Unit>, Object>) (SuspendFunction) block;
    }

    // Collecting runs the block with the collector; the block's result is the collection's.
    @Override
    public Object collectSafely(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
        return block.invoke(collector, continuation);
    }
}
