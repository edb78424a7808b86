package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Dispatcher base that hands timeout scheduling to the shared DelaySupport defaults.
 */
public abstract class DelayedDispatcher extends DispatcherBase implements DelaySupport {
    public DelayedDispatcher() {
    }

    @Override
    public ActionCallback scheduleTimeout(long timeoutMs, Runnable delayedAction, CoroutineContext callerControl) {
        return DelaySupport.Defaults.scheduleTimeout(timeoutMs, delayedAction, callerControl);
    }

    /**
     * Marker constructor; it does the same as the no-argument one.
     */
    public DelayedDispatcher(DefaultConstructorMarker marker) {
    }
}
