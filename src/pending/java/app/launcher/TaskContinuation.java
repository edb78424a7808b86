/*
 * For a non-null result, verifies the owner's parent state, runs its callbacks on the given
 * executor and completes its completion with null; both branches return the same static task call
 * made with null.
 */
package app.launcher;

import java.util.concurrent.Executor;

public class TaskContinuation implements ResultContinuation {

    public final TaskOwner owner;

    public final Executor executor;

    public TaskContinuation(TaskOwner owner, Executor executor) {
        this.owner = owner;
        this.executor = executor;
    }

    @Override
    public PendingTask continueWith(Object result) {
        // A null result skips both the callbacks and the completion.
        if ((TaskResult) result == null) {
            return com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.SWgAlAT0QP4UE5G4oKnyqvTth(null);
        }
        StateChecks.verify(owner.parent.this$0);
        owner.parent.this$0.callbacks.runOn(executor);
        owner.parent.this$0.completion.complete(null);
        return com.google.android.gms.tasks.bxpawa1BpGomqkLVayKB51MRVE.SWgAlAT0QP4UE5G4oKnyqvTth(null);
    }
}
