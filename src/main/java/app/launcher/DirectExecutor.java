/*
 * Runs submitted tasks synchronously, so execute returns only after the task finishes, and any
 * exception the task throws reaches the caller.
 */
package app.launcher;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public final int variant;

    public DirectExecutor(int i) {
        this.variant = i;
    }

    // Every variant runs the task on the calling thread.
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.variant) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
