package app.launcher;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tracks one device state that work constraints depend on (network, battery, storage) and tells
 * its listeners when it changes. Tracking runs while there is at least one listener: the first
 * listener starts it, the last one leaving stops it.
 */
public abstract class StateTracker<T> {
    public static final String TAG = "ConstraintTracker";

    public final TaskExecutor taskExecutor;
    public final Context appContext;
    public final Object lock = new Object();
    public final Set<ValueChangeListener<T>> listeners = new LinkedHashSet<>();
    public T currentState;

    public StateTracker(Context context, TaskExecutor taskExecutor) {
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    /** Adds a listener; the first one reads the initial state and starts tracking. */
    public void addListener(ValueChangeListener<T> listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    currentState = getInitialState();
                    Logger.get().debug(TAG, String.format("%s: initial state = %s", getClass().getSimpleName(), currentState));
                    startTracking();
                }
                listener.onValueChanged(currentState);
            }
        }
    }

    /** Removes a listener; when none is left, tracking stops. */
    public void removeListener(ValueChangeListener<T> listener) {
        synchronized (lock) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    /**
     * Stores a new state and, if it differs from the last one, hands it to every listener on the
     * main thread.
     */
    public void setState(T newState) {
        synchronized (lock) {
            if (currentState == newState || (currentState != null && currentState.equals(newState))) {
                return;
            }
            currentState = newState;
            final List<ValueChangeListener<T>> snapshot = new ArrayList<>(listeners);
            final T state = currentState;
            taskExecutor.getMainThreadExecutor().execute(() -> {
                for (ValueChangeListener<T> listener : snapshot) {
                    listener.onValueChanged(state);
                }
            });
        }
    }

    /** The state as it is now, read when tracking starts. */
    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();
}
