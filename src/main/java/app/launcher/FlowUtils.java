package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

/** Hands out flows that can only be read, over flows that their owner writes to. */
public final class FlowUtils {
    private FlowUtils() {
    }

    /** A read-only view of the shared flow: collectors see what is emitted into it. */
    public static <T> TypedProvider<T> asFlow(MutableSharedFlow<T> flow) {
        final SharedFlow<T> readOnly = FlowKt.asSharedFlow(flow);
        return new TypedProvider<T>() {
            @Override
            public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> completion) {
                return readOnly.collect(collector, completion);
            }
        };
    }
}
