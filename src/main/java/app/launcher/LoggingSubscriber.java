/*
 * A coroutine with a Unit result that starts active and passes any failure to the exception
 * handling of its own context.
 */
package app.launcher;

import kotlinx.coroutines.AbstractCoroutine;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.Unit;

public class LoggingSubscriber extends AbstractCoroutine<Unit> {
    public LoggingSubscriber(CoroutineContext launcherState, boolean autoGetMissedValue) {
        super(launcherState, true, autoGetMissedValue);
    }

    @Override
    public boolean handleJobException(Throwable error) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), error);
        // Returning true marks the failure as handled at this coroutine.
        return true;
    }
}
