/*
 * Shows a view in a scene root's overlay while a transition runs. The view is added on start,
 * removed on pause, and removed on end. On end the listener also clears a saved tag and
 * unregisters itself. If the view is still attached when a new start arrives, no second add is
 * made. Instead the transition's running animators are cancelled and its listeners receive a
 * cancel callback.
 */
package app.launcher;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import dralalio.launcher.R;

import java.util.ArrayList;

public class OverlayTransitionListener extends BaseTransitionListener {
    public final OverlayTransition transition;
    public final ViewGroup sceneRoot;
    public final View overlayView;
    public final View tagView;

    public OverlayTransitionListener(OverlayTransition transition, ViewGroup sceneRoot, View overlayView, View tagView) {
        super();
        this.transition = transition;
        this.sceneRoot = sceneRoot;
        this.overlayView = overlayView;
        this.tagView = tagView;
    }

    @Override
    public void onTransitionEnd(BaseTransition transitionBase) {
        // Clearing the tag means the tag view no longer points at the overlay view once the
        // transition is done.
        tagView.setTag(R.id.save_overlay_view, null);
        sceneRoot.getOverlay().remove(overlayView);
        // Unregistering here makes the listener fire for a single run of the transition.
        transitionBase.removeListener(this);
    }

    @Override
    public void onTransitionPause(BaseTransition transition) {
        sceneRoot.getOverlay().remove(overlayView);
    }

    @Override
    public void onTransitionStart(BaseTransition transition) {
        // A null parent means the view is not in any overlay yet; a non-null parent means it is
        // still attached from an earlier run.
        if (overlayView.getParent() == null) {
            sceneRoot.getOverlay().add(overlayView);
        } else {
            // cancel the running animators and notify the listeners
            BaseTransition transition2 = this.transition;
            int numOldAnims = transition2.currentAnimators.size();
            // Walking from the end keeps the remaining indexes valid if cancelling an animator
            // removes it from the list.
            while (--numOldAnims >= 0) {
                Animator anim = transition2.currentAnimators.get(numOldAnims);
                anim.cancel();
            }
            if (transition2.listeners != null && transition2.listeners.size() > 0) {
                // Listeners are notified from a copy so that a listener removing itself during
                // onTransitionCancel does not disturb the loop.
                @SuppressWarnings("unchecked") ArrayList<BaseTransition.Listener> tmpListeners =
                        (ArrayList<BaseTransition.Listener>) transition2.listeners.clone();
                int numListeners = tmpListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    BaseTransition.Listener listener = tmpListeners.get(i);
                    listener.onTransitionCancel(transition2);
                }
            }
        }
    }
}
