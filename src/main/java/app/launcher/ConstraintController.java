package app.launcher;

import androidx.work.Logger;
import androidx.work.impl.model.WorkSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * A base class that decides which {@link TaskSpec}s are constrained and notifies its
 * {@link ConstraintListener} when the value tracked by a {@link StateTracker} changes.
 */
public abstract class ConstraintController<T> implements ValueChangeListener<T> {
  public StateTracker<T> tracker;
  public ConstraintListener callback;
  public final List<String> workSpecIds = new ArrayList<>();
  public T currentValue;

  /**
   * Marker interface for receivers of {@link ConstraintController} callbacks.
   */
  public interface ConstraintListener { }

  public ConstraintController(StateTracker<T> tracker) {
    this.tracker = tracker;
  }

  /**
   * Sets the WorkSpecs that are being tracked.
   */
  public void setWorkSpecs(Iterable<WorkSpec> workSpecs) {
    // Each call replaces the tracked ids entirely; only specs this controller constrains are kept.
    workSpecIds.clear();
    for (WorkSpec workSpec : workSpecs) {
      if (isWorkSpecConstrained(workSpec)) {
        workSpecIds.add(workSpec.id);
      }
    }

    // With nothing to constrain, the controller stops listening to the tracker.
    if (workSpecIds.isEmpty()) {
      tracker.removeListener(this);
    } else {
      // Holding the tracker lock makes registration, first-listener start-up and reading the
      // initial state atomic across controllers.
      synchronized (tracker.lock) {
        // If add reports no change, tracking is not restarted and no fresh value is pushed here.
        if (tracker.listeners.add(this)) {
          // The first listener starts the tracking.
          if (tracker.listeners.size() == 1) {
            // The initial state is read before tracking starts, so the first value is never taken
            // from an unstarted tracker.
            tracker.currentState = tracker.getInitialState();
            Logger.get().debug(StateTracker.TAG,
                String.format("%s: initial state = %s",
                    tracker.getClass().getSimpleName(),
                    tracker.currentState));
            tracker.startTracking();
          }
          // Ensure state is fresh when registering listener.
          onValueChanged(tracker.currentState);
        }
      }
    }
    // This may repeat the notification onValueChanged just sent. It does nothing when no ids are
    // tracked or no callback is set.
    notifyCallback(callback, currentValue);
  }

  /**
   * Checks if the given {@link TaskSpec} is constrained by this controller.
   *
   * @param workSpec The {@link TaskSpec} to check against.
   * @return {@code true} if constrained, {@code false} otherwise.
   */
  public abstract boolean isWorkSpecConstrained(WorkSpec workSpec);

  /**
   * Checks if the current constraint value is considered constrained.
   *
   * @param value The current constraint value.
   * @return {@code true} if constrained, {@code false} otherwise.
   */
  public abstract boolean isValueConstrained(T value);

  /**
   * A callback when the state changes.
   *
   * @param callback The {@link TaskConstraintsTracker} to trigger.
   * @param value The current constraint value.
   */
  public final void notifyCallback(ConstraintListener callback, T value) {
    if (workSpecIds.isEmpty() || callback == null) {
      return;
    }

    // A null value counts as constrained, so every tracked id is reported as not met.
    if (value != null && !isValueConstrained(value)) {
      // The listener must be a TaskConstraintsTracker, or this cast throws.
      TaskConstraintsTracker constraintsTracker = (TaskConstraintsTracker) callback;
      synchronized (constraintsTracker.lock) {
        ArrayList<String> metIds = new ArrayList<>();
        for (String workSpecId : workSpecIds) {
          if (constraintsTracker.areAllConstraintsMet(workSpecId)) {
            Logger.get().debug(TaskConstraintsTracker.TAG,
                String.format("Constraints met for %s", workSpecId));
            metIds.add(workSpecId);
          }
        }
        ConstraintsCallback constraintsCallback = constraintsTracker.callback;
        if (constraintsCallback != null) {
          // Called even when metIds is empty.
          constraintsCallback.onConstraintsMet(metIds);
        }
      }
    } else {
      TaskConstraintsTracker constraintsTracker = (TaskConstraintsTracker) callback;
      synchronized (constraintsTracker.lock) {
        ConstraintsCallback constraintsCallback = constraintsTracker.callback;
        if (constraintsCallback != null) {
          // Receives the live id list itself, not a copy.
          constraintsCallback.onConstraintsNotMet(workSpecIds);
        }
      }
    }
  }

  @Override
  public void onValueChanged(T newValue) {
    // Stored first so a later setWorkSpecs reports the latest value.
    currentValue = newValue;
    notifyCallback(callback, currentValue);
  }
}
