/*
 * Abstract fragment holding typed state listeners in insertion order.
 */
package app.launcher;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment<S> extends Fragment {
    public final LinkedHashSet<StateListener<S>> listeners = new LinkedHashSet<>();

    public boolean addListener(StateListener<S> listener) {
        // Returns false if this listener was already registered.
        return this.listeners.add(listener);
    }
}
