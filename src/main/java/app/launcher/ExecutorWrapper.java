package app.launcher;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** An executor that runs every task on the executor service it wraps. */
public final class ExecutorWrapper implements Executor {
    public final ExecutorService delegate;

    public ExecutorWrapper(ExecutorService delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
