package app.launcher;

import com.google.android.gms.common.internal.DRx0BV36ac5ptyyYRRubKzYS25BQ;
import com.google.android.gms.tasks.OTEKuh9Ql8RPKxdNgKCX0;

import java.util.Objects;

public class TaskCompletionSource<TResult> {
    public final OTEKuh9Ql8RPKxdNgKCX0<TResult> task = new OTEKuh9Ql8RPKxdNgKCX0<>();

    public TaskCompletionSource() {
    }

    /**
     * This source mirrors the given wrapper's task, with completion delivered on the main thread.
     */
    public TaskCompletionSource(TaskWrapper taskWrapper) {
        TaskWrapper ownWrapper = new TaskWrapper(this);
        OTEKuh9Ql8RPKxdNgKCX0 task = (OTEKuh9Ql8RPKxdNgKCX0) taskWrapper.task;
        ListenerAdapter listener = new ListenerAdapter(ownWrapper);
        Objects.requireNonNull(task);
        task.SWgAlAT0QP4UE5G4oKnyqvTth(ExecutorHolder.MAIN_THREAD, listener);
    }

    public boolean setResult(TResult taskSnapshot) {
        return this.task.xkZBHgHe3Q4JQyitltyEc(taskSnapshot);
    }

    public boolean setException(Exception cause) {
        OTEKuh9Ql8RPKxdNgKCX0<TResult> task = this.task;
        Objects.requireNonNull(task);
        DRx0BV36ac5ptyyYRRubKzYS25BQ.fRcn7O65Lx2ajAdo6U3dvM(cause, "Exception must not be null");
        // Completion is checked and set under the task lock, so only the first result or exception
        // wins and later calls return false.
        synchronized (task.pfZGEIGKnZ88SgUun) {
            if (task.nly3zOXoDiUo0s90briy3YQ) {
                return false;
            }
            task.nly3zOXoDiUo0s90briy3YQ = true;
            task.QG8GoQMZxljW9HKU = cause;
        }
        // Listeners are notified outside the lock.
        task.ibDhKtncocZDVxPX47eT.pfZGEIGKnZ88SgUun(task);
        return true;
    }
}
