/*
 * Wraps a Play services TaskCompletionSource so that a result or an exception can be set at most
 * once. The second constructor follows another task's outcome. Success goes to a ListenerAdapter
 * around a TaskWrapper of this object, failure is passed to setException, and cancellation becomes
 * a CancellationException, with all three listeners running on ExecutorHolder.MAIN_THREAD.
 */
package app.launcher;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public class TaskCompletionSource<TResult> {
    public final com.google.android.gms.tasks.TaskCompletionSource<TResult> task = new com.google.android.gms.tasks.TaskCompletionSource<>();

    public TaskCompletionSource() {
    }

    public TaskCompletionSource(TaskWrapper taskWrapper) {
        TaskWrapper ownWrapper = new TaskWrapper(this);
        Task task = (Task) taskWrapper.task;
        ListenerAdapter listener = new ListenerAdapter(ownWrapper);
        // Fails with NullPointerException before any listener is attached if the wrapped task is
        // null.
        Objects.requireNonNull(task);
        task.addOnSuccessListener(ExecutorHolder.MAIN_THREAD, listener);
        task.addOnFailureListener(ExecutorHolder.MAIN_THREAD, e -> setException(e));
        task.addOnCanceledListener(ExecutorHolder.MAIN_THREAD, () -> setException(new CancellationException("Task was cancelled")));
    }

    public boolean setResult(TResult taskSnapshot) {
        // Returns false when the task was already completed, leaving the first outcome in place.
        return this.task.trySetResult(taskSnapshot);
    }

    public boolean setException(Exception cause) {
        Preconditions.checkNotNull(cause, "Exception must not be null");
        // Only the first result or exception wins; later calls return false.
        return this.task.trySetException(cause);
    }
}
