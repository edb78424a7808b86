package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import kotlin.Unit;

public class LoggingSubscriber extends SubscriberBase<Unit> {
    public LoggingSubscriber(CoroutineContext launcherState, boolean autoGetMissedValue) {
        super(launcherState, true, autoGetMissedValue);
    }

    @Override
    public boolean onFailure(Throwable error) {
        CoroutineExceptionHandlerKt.handleCoroutineException(this.tag, error);
        // Failures are logged under the subscriber tag and reported as handled.
        return true;
    }
}
