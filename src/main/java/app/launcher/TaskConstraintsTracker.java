package app.launcher;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the constraints of a set of work specs through one controller per constraint kind, and
 * tells its callback which works have all their constraints met and which lost one.
 */
public final class TaskConstraintsTracker implements ConstraintController.ConstraintListener {
    public static final String TAG = "WorkConstraintsTracker";

    public final ConstraintsCallback callback;
    public final ConstraintController<?>[] controllers;
    public final Object lock = new Object();

    public TaskConstraintsTracker(ConstraintsCallback callback, ConstraintController<?>[] controllers) {
        this.callback = callback;
        this.controllers = controllers;
    }

    /** Whether no controller currently holds the work back. */
    public boolean areAllConstraintsMet(String workSpecId) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                if (isConstrained(controller, workSpecId)) {
                    Logger.get().debug(TAG, String.format("Work %s constrained by %s", workSpecId,
                            controller.getClass().getSimpleName()));
                    return false;
                }
            }
            return true;
        }
    }

    /** Tracks these work specs from now on, in place of the earlier ones. */
    public void replace(Iterable<WorkSpec> workSpecs) {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                controller.callback = null;
            }
            for (ConstraintController<?> controller : controllers) {
                controller.setWorkSpecs(workSpecs);
            }
            for (ConstraintController<?> controller : controllers) {
                controller.callback = this;
            }
        }
    }

    /** Stops tracking every work spec. */
    public void reset() {
        synchronized (lock) {
            for (ConstraintController<?> controller : controllers) {
                stopTracking(controller);
            }
        }
    }

    private static <T> void stopTracking(ConstraintController<T> controller) {
        if (!controller.workSpecIds.isEmpty()) {
            controller.workSpecIds.clear();
            controller.tracker.removeListener(controller);
        }
    }

    private static <T> boolean isConstrained(ConstraintController<T> controller, String workSpecId) {
        T value = controller.currentValue;
        return value != null && controller.isValueConstrained(value) && controller.workSpecIds.contains(workSpecId);
    }
}
