package app.launcher;

import com.google.android.gms.tasks.Task;

/**
 * Turns the result of one task into the task that continues with it.
 */
public interface Transformer {
    Task<?> apply(Object value);
}
