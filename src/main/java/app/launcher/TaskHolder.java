package app.launcher;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A composition load in progress: the listeners waiting for its value or its failure, and the
 * result once there is one. Listeners added after the result are told at once.
 */
public final class TaskHolder {
    public final Set<ResultCallback3> successListeners = new LinkedHashSet<>();
    public final Set<ResultCallback3> failureListeners = new LinkedHashSet<>();
    public volatile CompositionTask composition;

    public synchronized TaskHolder addListener(ResultCallback3 listener) {
        CompositionTask result = composition;
        if (result != null && result.value != null) {
            listener.onResult(result.value);
        }
        successListeners.add(listener);
        return this;
    }

    public synchronized TaskHolder addFailureListener(ResultCallback3 listener) {
        CompositionTask result = composition;
        if (result != null && result.exception != null) {
            listener.onResult(result.exception);
        }
        failureListeners.add(listener);
        return this;
    }

    /** Stores the result and tells the listeners of it. */
    public void setResult(CompositionTask result) {
        if (composition != null) {
            throw new IllegalStateException("A task may only be set once.");
        }
        composition = result;
        new ResultNotifier(this).run();
    }
}
