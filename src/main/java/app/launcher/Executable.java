package app.launcher;

import com.google.android.gms.tasks.Task;

/**
 * Runs on a finished task and returns what follows from it.
 */
public interface Executable {

    Object run(Task<?> task);
}
