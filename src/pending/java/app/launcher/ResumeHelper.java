package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.CancellationException;

public final class ResumeHelper {

    public static final <T> void dispatchResume(Continuation<? super T> continuation, Object result, Function1<? super Throwable, Unit> onCancellation) {
        // Plain continuations have no dispatcher, so they are resumed in place.
        if (!(continuation instanceof DispatchedResume)) {
            continuation.resumeWith(result);
            return;
        }
        DispatchedResume dispatchedResume = (DispatchedResume) continuation;
        Object state = MathUtils.makeState(result, onCancellation);
        // The result is stored first, so the dispatched task resumes with it.
        if (dispatchedResume.dispatcher.isDispatchNeeded(dispatchedResume.getContext())) {
            dispatchedResume.result = state;
            dispatchedResume.resumeMode = 1;
            dispatchedResume.dispatcher.dispatch(dispatchedResume.getContext(), dispatchedResume);
            return;
        }
        EventLoopHolder eventLoopHolder = EventLoopHolder.instance;
        EventLoop currentEventLoop = EventLoopHolder.currentEventLoop();
        // If a loop is already running on this thread, the resume is queued rather than nested,
        // which keeps the stack from growing.
        if (currentEventLoop.isActive()) {
            dispatchedResume.result = state;
            dispatchedResume.resumeMode = 1;
            currentEventLoop.dispatchUnconfined(dispatchedResume);
            return;
        }
        // Resume directly on the current thread's event loop
        currentEventLoop.incrementReferenceCount(true);
        try {
            Job coroutineJob = dispatchedResume.getContext().get(Job.Key);
            boolean cancelled = true;
            // A missing or active job means the resume goes ahead.
            if (coroutineJob == null || coroutineJob.isActive()) {
                cancelled = false;
            }
            if (cancelled) {
                CancellationException cancellationException = coroutineJob.getCancellationException();
                // A cancelled job runs the cancellation handler and resumes with the cancellation
                // failure instead of the result.
                if (state instanceof CancelHandlerState) {
                    ((CancelHandlerState) state).onCancellation.invoke(cancellationException);
                }
                dispatchedResume.resumeWith(new Outcome.Failure(cancellationException));
            } else {
                Continuation<? super T> delegate = dispatchedResume.delegate;
                Object countOrElement = dispatchedResume.countOrElement;
                CoroutineContext context = delegate.getContext();
                Object updateThreadContext = ThreadContextUpdater.updateThreadContext(context, countOrElement);
                UndispatchedScope undispatchedScope = updateThreadContext != ThreadContextUpdater.NO_UPDATE ? ScopeFactory.create(delegate, context, updateThreadContext) : null;
                try {
                    dispatchedResume.delegate.resumeWith(result);
                } finally {
                    // The thread context is restored only when no undispatched scope took over
                    // that duty.
                    if (undispatchedScope == null || undispatchedScope.isUndispatched()) {
                        ThreadContextUpdater.restoreThreadContext(context, updateThreadContext);
                    }
                }
            }
            // This drains any tasks queued during the resume before the loop is released.
            while (currentEventLoop.runNextTask()) {
            }
        } catch (Throwable error) {
            dispatchedResume.handleException(error, null);
        } finally {
            // This pairs with the increment above, even when the resume throws.
            currentEventLoop.decrementReferenceCount(true);
        }
    }

    public static void dispatchResumeDefault(Continuation continuation, Object result, Function1 onCancellation, int mask) {
        // The onCancellation and mask arguments are ignored here; null is always passed.
        dispatchResume(continuation, result, null);
    }

    public static final QueueMarker undefinedMarker = new QueueMarker("UNDEFINED");
    public static final QueueMarker reusableClaimedMarker = new QueueMarker("REUSABLE_CLAIMED");
}
