/*
 * Continuation that ends a void task chain with a null result whether or not the task succeeded.
 */
package app.launcher;

import com.google.android.gms.tasks.Task;

public class TaskFailureHandler implements com.google.android.gms.tasks.Continuation<Void, Object> {
    @Override // com.google.android.gms.tasks.Continuation
    public Object then(Task<Void> task2) {
        if (!task2.isSuccessful()) {
            task2.getException();
            return null;
        }
        return null;
    }
}
