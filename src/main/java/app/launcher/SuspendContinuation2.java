package app.launcher;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * A continuation that runs one function once. The first resume calls body with this continuation,
 * and the second resume returns the value it is handed as the final result.
 */
public final class SuspendContinuation2 extends RestrictedContinuationImpl {
    /**
     * 0 before body runs, 1 while body may be suspended and 2 after completion; any further resume
     * throws.
     */
    public int label;

    public final Continuation scope;
    public final UnaryFunction body;

    @Override
    public Object invokeSuspend(Object obj) {
        int i = label;
        if (i == 0) {
            // Label is advanced before body is called, so a resume that arrives after body
            // suspends takes the second branch.
            this.label = 1;
            // Rethrows if obj carries a failure, so an error passed in ends the coroutine here.
            ResultKt.throwOnFailure(obj);
            UnaryFunction function = this.body;
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, 1);
            // A suspending body returns the suspension marker, which passes straight up; any other
            // value becomes the result at once.
            return function.invoke(this);
        } else if (i == 1) {
            this.label = 2;
            ResultKt.throwOnFailure(obj);

            return obj;
        } else {
            throw new IllegalStateException("This coroutine had already completed".toString());
        }
    }

    public SuspendContinuation2(Continuation continuation, UnaryFunction function) {
        super(continuation);
        this.scope = continuation;
        this.body = function;
    }
}
