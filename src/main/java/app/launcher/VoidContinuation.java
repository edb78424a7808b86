package app.launcher;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Drops a task's result once it succeeded, so the next step only learns that it did.
 */
public final class VoidContinuation implements SuccessContinuation<Object, Object> {
    public static final VoidContinuation INSTANCE = new VoidContinuation();

    private VoidContinuation() {
    }

    @Override
    public Task<Object> then(Object result) {
        return Tasks.forResult(null);
    }
}
