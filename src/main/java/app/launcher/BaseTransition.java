/*
 * Tracks a transition's listeners in a list made on the first addListener call; addListener and
 * removeListener both return the transition, so calls can be chained.
 */
package app.launcher;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * A transition's running animators and the listeners told of its start, end, pause, resume and
 * cancel.
 */
public abstract class BaseTransition {
    public final ArrayList<Animator> currentAnimators = new ArrayList<>();
    /**
     * Null while no listener is registered, including after removeListener takes out the last one,
     * so any reader must check for null first.
     */
    public ArrayList<Listener> listeners;

    public BaseTransition addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public BaseTransition removeListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
        return this;
    }

    public interface Listener {
        void onTransitionStart(BaseTransition transition);

        void onTransitionEnd(BaseTransition transition);

        void onTransitionCancel(BaseTransition transition);

        void onTransitionPause(BaseTransition transition);

        void onTransitionResume(BaseTransition transition);
    }
}
