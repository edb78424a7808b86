/*
 * Holds a Play Core task's outcome: whether it is done, and its result or exception, each read
 * under lock so a getter sees a consistent state. The listener methods wrap success and failure
 * callbacks in complete listeners that check the outcome. They queue them in ListenerQueue and run
 * them at once if the task is already done; otherwise they wait for notifyListeners. The overloads
 * without an executor run listeners on the main thread.
 */
package app.launcher;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * A task that a completion source finishes: it is done once, with a result or an exception, under
 * {@link #lock}; the completer then tells {@link #listeners}, outside the lock.
 */
public final class TaskBase<ResultT> extends Task<ResultT> {
    public final Object lock = new Object();
    public final ListenerQueue<ResultT> listeners = new ListenerQueue<>();
    public boolean done;
    public ResultT result;
    public Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return done && exception == null;
        }
    }

    @Override
    public ResultT getResult() {
        synchronized (lock) {
            // Before completion this throws IllegalStateException instead of returning a null
            // result.
            checkDone();
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> type) throws X {
        synchronized (lock) {
            checkDone();
            // A failure of the asked type is rethrown as itself: getResult(IOException.class) on a
            // task that failed with an IOException throws that IOException, while other exceptions
            // come wrapped in RuntimeExecutionException. isInstance(null) is false, so a success
            // falls through to the result.
            if (type.isInstance(exception)) {
                throw type.cast(exception);
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        return addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        // The wrapper runs on every completion but calls the listener only on success, and reads
        // the result through the task it is handed.
        listeners.add(executor, task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        });
        // The listener is queued before completion is checked, so a task that finishes between the
        // two steps still runs it. poll removes each entry, so it runs at most once even if two
        // callers drain the queue.
        listeners.notifyIfDone(this);
        return this;
    }

    @Override
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        listeners.add(executor, task -> {
            if (!task.isSuccessful()) {
                listener.onFailure(task.getException());
            }
        });
        listeners.notifyIfDone(this);
        return this;
    }

    @Override
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        return addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public Task<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        listeners.add(executor, listener);
        listeners.notifyIfDone(this);
        return this;
    }

    private void checkDone() {
        if (!done) {
            throw new IllegalStateException("Task is not yet complete");
        }
    }

    /**
     * The listeners of one task, each with the executor it runs on. A listener runs once: when the
     * task completes, or at once when it is added to a task that is already done.
     */
    public static final class ListenerQueue<ResultT> {
        private final Object lock = new Object();
        /**
         * Each entry is an executor and its listener.
         */
        private final Queue<Object[]> entries = new ArrayDeque<>();

        void add(Executor executor, OnCompleteListener<ResultT> listener) {
            synchronized (lock) {
                entries.add(new Object[]{executor, listener});
            }
        }

        void notifyIfDone(TaskBase<ResultT> task) {
            if (task.isComplete()) {
                notifyListeners(task);
            }
        }

        /** Runs every waiting listener on its executor and forgets it. */
        @SuppressWarnings("unchecked")
        public void notifyListeners(Task<ResultT> task) {
            while (true) {
                Object[] entry;
                // Only the poll is locked. Listeners are dispatched outside the lock, so a slow
                // executor or listener never holds up threads adding listeners.
                synchronized (lock) {
                    entry = entries.poll();
                }
                if (entry == null) {
                    return;
                }
                Executor executor = (Executor) entry[0];
                OnCompleteListener<ResultT> listener = (OnCompleteListener<ResultT>) entry[1];
                // The listener gets the task itself and reads the outcome through its locked
                // getters.
                executor.execute(() -> listener.onComplete(task));
            }
        }
    }
}
