package b;

import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

/**
 * The callbacks {@link ContextModuleFactory} answers: a finished task, the list of cache files
 * still in use, and the handler that breadcrumbs are logged to.
 */
public interface ResultCallback4 {
    /** Takes a finished task and returns the task that carries its outcome on. */
    Object handleTask(Task task);

    /** Told which cache entries ({@code List<String>} of file names) are still in use. */
    void removeStale(Object keep);

    /** Sets the handler that breadcrumbs are logged to. */
    void setLogger(BreadcrumbHandler logger);
}
