/*
 * Bridges a location task's outcome into a TaskCompletionSource: success passes on the Location,
 * failure passes on the task's exception, and cancellation completes with a null result.
 */
package app.launcher;

import android.location.Location;

public final class LocationCallbackAdapter implements CompletionListener, CancellationListener {
    public final TaskCompletionSource delegate;

    @Override
    public void onCanceled() {
        this.delegate.setResult(null);
    }

    @Override
    public Object onComplete(Task task) {
        TaskCompletionSource taskCompletionSource = this.delegate;
        if (task.isSuccessful()) {
            taskCompletionSource.setResult((Location) task.getResult());
        } else {
            // A failed task with no exception leaves the source incomplete.
            Exception exception = task.getException();
            if (exception != null) {
                taskCompletionSource.task.setException(exception);
            }
        }
        // Returns the source's own task so the caller can chain on it.
        return taskCompletionSource.task.getTask();
    }

    public LocationCallbackAdapter(TaskCompletionSource taskCompletionSource, int i) {
        this.delegate = taskCompletionSource;
    }
}
