/*
 * Builds a tinted drawable for a given Context as a two-argument coroutine lambda. Both invoke and
 * create copy resId and tintColor into a fresh instance bound to the supplied context and
 * continuation. invokeSuspend then loads the drawable resource through ContextCompat and wraps it
 * in a ScaledDrawable with -1 and tintColor. The body never suspends, so invoke returns the
 * ScaledDrawable directly.
 */
package app.launcher;

import androidx.core.content.ContextCompat;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class IconLoader3 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int resId;
    public final int tintColor;
    public Object context;

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception if the resumed result holds a failure, before any work is done.
        ResultKt.throwOnFailure(result);
        Context context = (Context) this.context;
        int resId = this.resId;
        Object resolver = ContextCompat.class;
        Drawable resolveIcon = ContextCompat.getDrawable(context, resId);
        return new ScaledDrawable(context, resolveIcon, -1, this.tintColor);
    }

    @Override
    public Object invoke(Object arg, Object continuationArg) {
        Context context = (Context) arg;
        Continuation continuation = (Continuation) continuationArg;
        // Building a new instance for each call leaves this instance's context field untouched.
        IconLoader3 iconLoader3 = new IconLoader3(this.resId, this.tintColor, continuation);
        iconLoader3.context = context;
        return iconLoader3.invokeSuspend(Unit.INSTANCE);
    }

    public IconLoader3(int i, int i2, Continuation<? super IconLoader3> continuation) {
        super(2, (Continuation) continuation);
        this.resId = i;
        this.tintColor = i2;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        IconLoader3 iconLoader3 = new IconLoader3(this.resId, this.tintColor, (Continuation) continuation);
        iconLoader3.context = value;
        return (Continuation<Unit>) (Continuation) iconLoader3;
    }
}
