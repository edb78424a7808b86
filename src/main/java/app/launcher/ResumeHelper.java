/*
 * Resumes a coroutine continuation with a result, choosing between plain resumption, dispatcher
 * hand-off, queueing on an active unconfined event loop, or running in place. Only a
 * DispatchedContinuation takes the dispatch path; for it the result becomes a stored state. When
 * resuming in place, the thread's event loop use count brackets the work, a cancelled Job turns
 * the resume into a failure, and thread context elements are installed around the call and
 * restored afterwards. The class also holds two QueueMarker sentinel constants.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.ThreadLocalEventLoop;
import kotlinx.coroutines.UndispatchedCoroutine;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.ThreadContextKt;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.concurrent.CancellationException;

public final class ResumeHelper {

    public static final <T> void dispatchResume(Continuation<? super T> continuation, Object result, Function1<? super Throwable, Unit> onCancellation) {
        if (!(continuation instanceof DispatchedContinuation)) {
            continuation.resumeWith(result);
            return;
        }
        DispatchedContinuation dispatchedResume = (DispatchedContinuation) continuation;
        // Converts the Result into the stored completion state; with an onCancellation handler
        // this can be the CompletedWithCancellation case checked further down.
        Object state = CompletionStateKt.toState(result, onCancellation);
        if (dispatchedResume.dispatcher.isDispatchNeeded(dispatchedResume.getContext())) {
            // _state and resumeMode must be set before dispatch, since the dispatched task reads
            // them when it later runs on the dispatcher's thread.
            dispatchedResume._state = state;
            dispatchedResume.resumeMode = 1;
            dispatchedResume.dispatcher.dispatch(dispatchedResume.getContext(), dispatchedResume);
            return;
        }
        ThreadLocalEventLoop eventLoopHolder = ThreadLocalEventLoop.INSTANCE;
        EventLoop currentEventLoop = eventLoopHolder.getEventLoop$kotlinx_coroutines_core();
        // An unconfined loop already running on this thread gets the continuation queued rather
        // than resumed nested, so repeated resumptions do not grow the call stack.
        if (currentEventLoop.isUnconfinedLoopActive()) {
            dispatchedResume._state = state;
            dispatchedResume.resumeMode = 1;
            currentEventLoop.dispatchUnconfined(dispatchedResume);
            return;
        }
        // Resume directly on the current thread's event loop
        currentEventLoop.incrementUseCount(true);
        // Marks unconfined use of this thread's loop; the finally block below always balances it
        // with decrementUseCount.
        try {
            Job coroutineJob = dispatchedResume.getContext().get(Job.Key);
            boolean cancelled = true;
            // Without a Job, or with an active one, the resume proceeds normally; only an
            // existing, inactive Job counts as cancelled.
            if (coroutineJob == null || coroutineJob.isActive()) {
                cancelled = false;
            }
            if (cancelled) {
                // coroutineJob is non-null here because cancelled stays true only when a Job was
                // found.
                CancellationException cancellationException = coroutineJob.getCancellationException();
                if (state instanceof CompletedWithCancellation) {
                    ((CompletedWithCancellation) state).onCancellation.invoke(cancellationException);
                }
                // The original result is dropped and the continuation fails with the Job's
                // cancellation exception instead.
                dispatchedResume.resumeWith(ResultKt.createFailure(cancellationException));
            } else {
                Continuation<? super T> delegate = dispatchedResume.continuation;
                Object countOrElement = dispatchedResume.countOrElement;
                CoroutineContext context = delegate.getContext();
                // Installs the delegate context's thread elements for the duration of the resume;
                // the returned value is needed to restore them.
                Object updateThreadContext = ThreadContextKt.updateThreadContext(context, countOrElement);
                UndispatchedCoroutine undispatchedScope = updateThreadContext != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextKt.updateUndispatchedCompletion(delegate, context, updateThreadContext) : null;
                try {
                    dispatchedResume.continuation.resumeWith(result);
                } finally {
                    // Restores the thread context unless an undispatched scope reports it will
                    // clear the context itself.
                    if (undispatchedScope == null || undispatchedScope.clearThreadContext()) {
                        ThreadContextKt.restoreThreadContext(context, updateThreadContext);
                    }
                }
            }
            // Drains unconfined events queued while resuming, such as nested resumes taken by the
            // queueing branch above, before leaving.
            while (currentEventLoop.processUnconfinedEvent()) {
            }
        } catch (Throwable error) {
            // Anything thrown while resuming or draining is passed to the continuation's fatal
            // handler instead of propagating to the caller.
            dispatchedResume.handleFatalException$kotlinx_coroutines_core(error, null);
        } finally {
            currentEventLoop.decrementUseCount(true);
        }
    }

    /**
     * Forwards to dispatchResume with null as the cancellation handler.
     */
    public static void dispatchResumeDefault(Continuation continuation, Object result, Function1 onCancellation, int mask) {
        dispatchResume(continuation, result, null);
    }

    public static final QueueMarker undefinedMarker = new QueueMarker("UNDEFINED");
    public static final QueueMarker reusableClaimedMarker = new QueueMarker("REUSABLE_CLAIMED");
}
