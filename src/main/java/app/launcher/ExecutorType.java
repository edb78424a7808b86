package app.launcher;

import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Runs the operations on the asset pack extraction sessions one at a time: each holds the lock for
 * its whole run, so no two operations see a session half changed.
 */
public final class ExecutorType {
    private final ReentrantLock lock = new ReentrantLock();

    /** Runs the operation under the lock and returns its result; a failure comes back as an ErrorCodeException. */
    public final <T> T execute(Callable<T> operation) {
        lock.lock();
        try {
            return operation.call();
        } catch (ErrorCodeException e) {
            throw e;
        } catch (Exception e) {
            throw new ErrorCodeException("Session operation failed", e);
        } finally {
            lock.unlock();
        }
    }
}
