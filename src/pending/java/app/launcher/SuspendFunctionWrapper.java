package app.launcher;

import kotlin.Unit;

/**
 * Flow whose collection is driven by the given block, which receives the collector and a
 * completion callback.
 */
public final class SuspendFunctionWrapper<T> extends FlowBuilder<T> {
    public final SuspendFunction<Collector<? super T>, ResultCallback<? super Unit>, Object> block;

    public SuspendFunctionWrapper(SuspendFunction<? super Collector<? super T>, ? super ResultCallback<? super Unit>, ? extends Object> block) {
        // The double cast only narrows the wildcard generics; the block object is kept as given.
        this.block = (SuspendFunction<Collector<? super T>, ResultCallback<? super Unit>, Object>) (SuspendFunction) block;
    }
}
