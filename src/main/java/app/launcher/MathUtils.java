package app.launcher;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Small helpers shared by the items: rounding to a grid step and logging from a coroutine. */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Rounds value to the nearest multiple of step (halves round away from zero), e.g. 154 with
     * step 100 gives 200 and -149 gives -100; a step of 0 or less leaves value as it is.
     */
    public static int roundToStep(int value, int step) {
        if (step <= 0) {
            return value;
        }
        return (int) Math.signum(value) * Math.round(Math.abs((float) value / step)) * step;
    }

    /** A coroutine block that writes message to the app's log when it runs. */
    public static Function2<Object, Object, Object> log(String message, Continuation<?> continuation) {
        return new LogBlock(message, continuation);
    }

    static final class LogBlock extends SuspendLambda implements Function2<Object, Object, Object> {
        public final String message;

        LogBlock(String message, Continuation<?> continuation) {
            super(2, (Continuation) continuation);
            this.message = message;
        }

        @Override
        public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
            return (Continuation<Unit>) (Continuation) new LogBlock(this.message, continuation);
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            return new LogBlock(this.message, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            ResultKt.throwOnFailure(result);
            Logger.log(this.message);
            return Unit.INSTANCE;
        }
    }
}
