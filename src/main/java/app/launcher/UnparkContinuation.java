/*
 * A coroutine that remembers the thread waiting for its result, along with an event loop. When it
 * completes, it unparks that thread only if completion runs elsewhere. When completion runs on the
 * waiting thread itself, that thread is not parked, so no wake-up is needed.
 */
package app.launcher;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.EventLoop;

// Wakes the waiting thread when completion happens on a different thread.
public final class UnparkContinuation<T> extends AbstractCoroutine<T> {
    public final Thread thread;
    public final EventLoop dispatcher;

    public UnparkContinuation(CoroutineContext owner, Thread thread, EventLoop dispatcher) {
        super(owner, true, true);
        this.thread = thread;
        this.dispatcher = dispatcher;
    }

    @Override
    protected void afterCompletion(Object state) {
        if (!Thread.currentThread().equals(thread)) LockSupport.unpark(thread);
    }
}
