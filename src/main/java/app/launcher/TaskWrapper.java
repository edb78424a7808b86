package app.launcher;

import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

/**
 * Binds a {@link TaskCompletionSource} to cancellation: {@link #task} is the source's task, which
 * another source can mirror, and when told of a cancellation this wrapper fails the source's task
 * with a {@link CancellationException} (only the first outcome of a task counts).
 */
public final class TaskWrapper implements OnTokenCanceledListener {
    public final TaskCompletionSource<?> source;
    public final Task<?> task;

    public TaskWrapper(TaskCompletionSource<?> source) {
        this.source = source;
        this.task = source.task.getTask();
    }

    @Override
    public void onCanceled() {
        source.setException(new CancellationException("Task was cancelled"));
    }
}
