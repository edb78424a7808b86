/*
 * Keeps one lazily created, process-wide executor that forwards main-thread checks, main-thread
 * posting and disk IO work to a DefaultTaskExecutor. mainThreadExecutor adapts that singleton to a
 * plain Executor, so each execute call posts the command to the main thread through the
 * singleton's current delegate.
 */
package app.launcher;

import androidx.arch.core.executor.DefaultTaskExecutor;

import java.util.concurrent.Executor;

public class TaskExecutor extends androidx.arch.core.executor.TaskExecutor {

    public static volatile TaskExecutor instance;

    final public static Executor mainThreadExecutor;
    static {
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                final TaskExecutor executor = TaskExecutor.getInstance();
                executor.mDelegate.postToMainThread(command);
            }
        };
    }

    /**
     * Every override forwards here, so replacing this field redirects all work, including
     * mainThreadExecutor.
     */
    public androidx.arch.core.executor.TaskExecutor mDelegate;

    public TaskExecutor() {
        super();
        mDelegate = new DefaultTaskExecutor();
    }

    public static TaskExecutor getInstance() {
        // The volatile read lets the common path skip the lock; the recheck inside it stops two
        // racing threads from both creating an instance.
        if (instance != null) {
            return instance;
        }

        synchronized (TaskExecutor.class) {
            if (instance == null) {
                instance = new TaskExecutor();
            }
        }

        return instance;
    }

    @Override
    public boolean isMainThread() {
        return mDelegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        mDelegate.postToMainThread(runnable);
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        mDelegate.executeOnDiskIO(runnable);
    }
}
