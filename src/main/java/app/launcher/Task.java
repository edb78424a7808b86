/*
 * Holds a result or an exception that can be set only once, with lock guarding the completion
 * state and listeners drained after each completion or on request.
 */
package app.launcher;

import com.google.android.play.core.tasks.RuntimeExecutionException;

public final class Task<ResultT> {

    public boolean complete;
    public ResultT result;
    public final Object lock;
    public Exception exception;
    public final ListenerQueue<ResultT> listeners;

    public Task() {
        lock = new Object();
        listeners = new ListenerQueue<>();
    }

    public final void notifyListenersIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.listeners.drain(this);
    }

    public final void setResult(ResultT result) {
        synchronized (this.lock) {
            // A second setResult or setException throws, so the first completion stands.
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.result = result;
        }
        // Drains after leaving the synchronized block, so listener code runs without the lock
        // held.
        this.listeners.drain(this);
    }

    public final void setException(Exception exception) {
        synchronized (this.lock) {
            if (this.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            this.complete = true;
            this.exception = exception;
        }
        this.listeners.drain(this);
    }

    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // A task completed through setException is complete but not successful.
            return complete && exception == null;
        }
    }

    public final ResultT getResult() {
        synchronized (this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            } else if (this.exception != null) {
                // A failed task throws here with its exception wrapped; isSuccessful tells the
                // cases apart without throwing.
                throw new RuntimeExecutionException(this.exception);
            } else {
                return this.result;
            }
        }
    }
}
