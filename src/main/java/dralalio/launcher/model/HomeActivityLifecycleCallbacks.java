package dralalio.launcher.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;
import app.launcher.ResumeCallback;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HomeActivityLifecycleCallbacks implements LifecycleEventObserver {
    /**
     * Callbacks can be added or removed while a dispatch loop runs, because iterators walk a
     * snapshot.
     */
    public final CopyOnWriteArrayList<ResumeCallback> callbacks = new CopyOnWriteArrayList<>();
    public int startedOwnerHash;

    @Override   // androidx.lifecycle.LifecycleEventObserver
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_START:
                // Only the last started owner is remembered, by hashCode. If an older owner stops
                // after a newer one started, that stop is ignored.
                this.startedOwnerHash = source.hashCode();
                Iterator<ResumeCallback> it = this.callbacks.iterator();
                while (it.hasNext()) {
                    it.next().onResume();
                }
                return;
            case ON_STOP:
                // Only the owner that was started last reports the stop.
                if (source.hashCode() == this.startedOwnerHash) {
                    Iterator<ResumeCallback> it2 = this.callbacks.iterator();
                    while (it2.hasNext()) {
                        it2.next().onPause();
                    }
                    return;
                }
                return;
            default:
                // All other lifecycle events are ignored.
                return;
        }
    }

    /** The callbacks told of the home activity's resume and pause. */
    public CopyOnWriteArrayList<ResumeCallback> getListeners() {
        return callbacks;
    }

    // Appended (HeadsetMediaCard): registration that never adds the same callback twice.
    /** Adds [callback] to those told of resume and pause, unless it is there already. */
    public void registerResumeCallback(ResumeCallback callback) {
        callbacks.addIfAbsent(callback);
    }

    /** The same list as callbacks, under the name the prompts use. */
    public final CopyOnWriteArrayList<ResumeCallback> listeners = callbacks;
}
