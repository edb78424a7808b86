/*
 * Supplies a fresh single-thread executor, wrapped in ExecutorWrapper, on every get call, while
 * the holder class keeps one shared provider.
 */
package app.launcher;

import androidx.core.util.Supplier;

import java.util.concurrent.Executors;

public final class SingleThreadExecutorProvider implements Supplier {

    public static final class InstanceHolder {
        public static final SingleThreadExecutorProvider instance = new SingleThreadExecutorProvider();
    }

    @Override
    public Object get() {
        return new ExecutorWrapper(Executors.newSingleThreadExecutor());
    }
}
