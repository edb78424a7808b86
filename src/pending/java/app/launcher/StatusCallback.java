/*
 * Bridges a status result into a task completion source. Success completes the task with null,
 * failure completes it with an ApiException wrapping the status, and finishing resets the owner.
 */
package app.launcher;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class StatusCallback extends FusedLocationCallbackStub {

    public final TaskCompletionSource<Void> continuation;
    public final Resettable owner;

    public StatusCallback(TaskCompletionSource<Void> completionSource, Resettable resettable) {
        this.continuation = completionSource;
        this.owner = resettable;
    }

    @Override
    public final void onResult(StatusResult statusResult) {
        Status status = statusResult.status;
        // The result counts as success when the status field read here is zero or less; any
        // positive value fails the task.
        boolean isSuccess = status.e2Hx6xRG8RhR7SzCAd0o7 <= 0;
        TaskCompletionSource<Void> tcs = this.continuation;

        if (isSuccess) {
            com.google.android.gms.tasks.TaskCompletionSource<Void> task = tcs.task;
            task.setResult(null);
        } else {
            ApiException exception = new ApiException(status);
            com.google.android.gms.tasks.TaskCompletionSource<Void> task = tcs.task;
            task.setException(exception);
        }
    }

    @Override
    public final void onFinished() {
        // The reset happens whenever onFinished is called, whether or not the result succeeded.
        this.owner.reset();
    }
}
