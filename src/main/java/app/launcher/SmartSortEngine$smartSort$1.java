package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** One smart sort run as a coroutine block: sorts the app list with the engine and ends. */
public final class SmartSortEngine$smartSort$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final SmartSortEngine engine;

    /** The completion is the one a coroutine block is made with; the run needs none. */
    public SmartSortEngine$smartSort$1(SmartSortEngine engine, Continuation<?> completion) {
        this.engine = engine;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        engine.smartSort();
        return Unit.INSTANCE;
    }
}
