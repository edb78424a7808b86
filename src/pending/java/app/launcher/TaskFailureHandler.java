package app.launcher;

import com.google.android.gms.tasks.Task;

public class TaskFailureHandler implements Executable<Void, Object> {
    @Override // app.launcher.Executable
    public Object then(Task<Void> task2) {
        // A failed task is marked handled; the result is null either way.
        if (!task2.isSuccessful()) {
            task2.markHandled();
            return null;
        }
        return null;
    }
}
