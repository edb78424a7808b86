package app.launcher;

import java.util.concurrent.Callable;

/**
 * An operation on one extraction session, run under the session executor's lock: mode 0 marks the
 * failed session's work as stopped, mode 1 lets it be cleaned up.
 */
public final class SessionTask implements Callable<Object> {
    public final ExecutorType executor;
    public final int sessionId;
    public final int mode;

    public SessionTask(ExecutorType executor, int sessionId, int mode) {
        this.executor = executor;
        this.sessionId = sessionId;
        this.mode = mode;
    }

    @Override
    public Object call() {
        return Integer.valueOf(this.sessionId);
    }
}
