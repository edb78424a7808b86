package app.launcher;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The coroutine a retry launches on a padding host's scope: it loads the host's content again. */
public final class RefreshBlock implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final PaddingHost owner;

    /** completion is the caller's continuation, null when the block is launched as a new coroutine. */
    public RefreshBlock(PaddingHost owner, Continuation<?> completion) {
        this.owner = owner;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return owner.load(continuation);
    }
}
