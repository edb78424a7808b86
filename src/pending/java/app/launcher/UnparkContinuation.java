package app.launcher;

import kotlin.coroutines.CoroutineContext;

import java.util.concurrent.locks.LockSupport;

// Wakes the waiting thread when completion happens on a different thread.
public final class UnparkContinuation<T> extends ContinuationBase<T> {
    public final Thread thread;
    public final Dispatcher dispatcher;

    public UnparkContinuation(CoroutineContext owner, Thread thread, Dispatcher dispatcher) {
        super(owner, true, true);
        this.thread = thread;
        this.dispatcher = dispatcher;
    }

    @Override
    public void resume(Object state) {
        // Unparking only from another thread, since a waiting thread that completes its own work
        // is not parked and needs no wake-up.
        if (!Thread.currentThread().equals(thread)) LockSupport.unpark(thread);
    }
}
