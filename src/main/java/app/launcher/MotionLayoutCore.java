/*
 * A MotionLayout that sets one platform TransitionListener of its own when it is built and passes
 * each of that listener's callbacks on to every listener in its own list, handing itself over as
 * the MotionLayoutCore. Every constructor calls init after super, so the passing-on is in place
 * however the view is created. Listeners in the list get callbacks in the order they were added.
 * Adding one that is already present does nothing, and removing it takes it out.
 */
package app.launcher;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

/**
 * A MotionLayout that also reports its transitions to listeners that take it as their layout.
 */
public class MotionLayoutCore extends MotionLayout {
    /**
     * Kept in the order listeners were added; the callbacks below read it each time they fire.
     */
    private final ArrayList<TransitionListener> coreListeners = new ArrayList<>();

    public MotionLayoutCore(Context context) {
        super(context);
        // Must run after super so the forwarding listener is set on a fully built MotionLayout.
        init();
    }

    public MotionLayoutCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MotionLayoutCore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTransitionListener(new MotionLayout.TransitionListener() {
            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                // Loops over a copy, so a listener that adds or removes listeners during the
                // callback does not throw ConcurrentModificationException; such changes take
                // effect from the next callback.
                for (TransitionListener listener : new ArrayList<>(coreListeners)) {
                    listener.onTransitionStarted(MotionLayoutCore.this, startId, endId);
                }
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
                for (TransitionListener listener : new ArrayList<>(coreListeners)) {
                    // The platform's onTransitionChange is passed on as onTransitionChanged,
                    // carrying the same progress value.
                    listener.onTransitionChanged(MotionLayoutCore.this, startId, endId, progress);
                }
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                for (TransitionListener listener : new ArrayList<>(coreListeners)) {
                    listener.onTransitionCompleted(MotionLayoutCore.this, currentId);
                }
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
                for (TransitionListener listener : new ArrayList<>(coreListeners)) {
                    listener.onTransitionTrigger(MotionLayoutCore.this, triggerId, positive, progress);
                }
            }
        });
    }

    public void addCoreTransitionListener(TransitionListener listener) {
        // contains compares with equals, so a listener added twice stays in the list once and is
        // called once for each event.
        if (!coreListeners.contains(listener)) {
            coreListeners.add(listener);
        }
    }

    public void removeCoreTransitionListener(TransitionListener listener) {
        // Removing a listener that is not in the list leaves the list as it was.
        coreListeners.remove(listener);
    }

    /** A listener to the transitions of a MotionLayoutCore. */
    public interface TransitionListener {
        void onTransitionStarted(MotionLayoutCore motionLayout, int startId, int endId);

        void onTransitionChanged(MotionLayoutCore motionLayout, int startId, int endId, float progress);

        void onTransitionCompleted(MotionLayoutCore motionLayout, int currentId);

        void onTransitionTrigger(MotionLayoutCore motionLayout, int triggerId, boolean positive, float progress);
    }
}
