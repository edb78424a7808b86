package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

/** Builds {@link TypedProvider} views of flows. */
public final class TypedProviders {
    private TypedProviders() {
    }

    /** A read-only view of the shared flow: collectors get its values but cannot emit into it. */
    public static <T> TypedProvider<T> from(final SharedFlow<T> flow) {
        return new TypedProvider<T>() {
            @Override
            public Object collect(FlowCollector<? super T> collector, Continuation<? super Unit> continuation) {
                return flow.collect(collector, continuation);
            }
        };
    }
}
