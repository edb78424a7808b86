/*
 * Abstract coroutine dispatcher that also implements Delay, handing timeout scheduling to the
 * Delay companion's invokeOnTimeout, so subclasses only supply dispatching.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class DelayedDispatcher extends kotlinx.coroutines.CoroutineDispatcher implements Delay {
    public DelayedDispatcher() {
    }

    @Override
    public ActionCallback invokeOnTimeout(long timeoutMs, Runnable delayedAction, CoroutineContext callerControl) {
        return Delay.Companion.invokeOnTimeout(timeoutMs, delayedAction, callerControl);
    }

    public DelayedDispatcher(DefaultConstructorMarker marker) {
    }
}
