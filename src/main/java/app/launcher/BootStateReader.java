/*
 * Coroutine body that opens the app's private shared preferences and returns the SharedPreferences
 * object as its result. create and invoke each build a fresh instance carrying the same context,
 * and invokeSuspend does all the work in one step with no suspension point.
 */
package app.launcher;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import android.content.Context;
import android.content.SharedPreferences;

public final class BootStateReader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $appContext;

    public BootStateReader(Context context, Continuation<? super BootStateReader> continuation) {
        super(2, (Continuation) continuation);
        this.$appContext = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new BootStateReader(this.$appContext, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object coroutineScope, Object continuation) {
        return new BootStateReader(this.$appContext, (Continuation) continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the value passed in is a failure result; on success it is Unit and is
        // ignored.
        ResultKt.throwOnFailure(result);
        Context context = this.$appContext;
        // Mode 0 is MODE_PRIVATE, and the file name is the package name plus a fixed suffix.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        // Reads the boot state key once so the preferences are loaded before they are handed out.
        preferences.getInt("dralalio.launcher.key.BOOT_STATE", 0);
        return preferences;
    }
}
