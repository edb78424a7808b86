package app.launcher;

import okhttp3.internal.concurrent.Task;

/**
 * A named task of the HTTP client's task runner. Each run calls {@link #getDurationMillis}, whose
 * answer is the delay before the task runs again, or -1 when it is done.
 */
public abstract class TimeSourceBase extends Task {
    public TimeSourceBase(String name, boolean cancelable) {
        super(name, cancelable);
    }

    public abstract long getDurationMillis();

    @Override
    public long runOnce() {
        return getDurationMillis();
    }
}
