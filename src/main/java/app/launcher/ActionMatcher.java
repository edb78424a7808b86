package app.launcher;

import android.view.View;
import android.view.ViewParent;

/**
 * Tells whether a touched view lies within a given view: the view itself or one of its children
 * at any depth.
 */
public final class ActionMatcher {
    private ActionMatcher() {
    }

    public static boolean contains(View touched, View target) {
        if (touched == null || target == null) {
            return false;
        }
        View current = touched;
        while (current != null) {
            if (current == target) {
                return true;
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return false;
    }
}
