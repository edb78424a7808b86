/*
 * Suspend lambda of three arguments that ignores its scope and context arguments and completes
 * with the drawable it was built with; invoke makes a fresh instance bound to the given
 * continuation and runs its body at once with Unit.
 */
package app.launcher;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableAction extends SuspendLambdaBase implements Function3<Object, Object, Object, Object> {
    public final Drawable drawable;

    public DrawableAction(Drawable drawable, Continuation<? super DrawableAction> continuation) {
        super(3, (Continuation) continuation);
        this.drawable = drawable;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure result.
        ResultKt.throwOnFailure(obj);
        return drawable;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        DialogScope resourceProvider = (DialogScope) obj;
        Context context = (Context) obj2;

        return new DrawableAction(drawable, (Continuation) obj3).invokeSuspend(Unit.INSTANCE);
    }
}
