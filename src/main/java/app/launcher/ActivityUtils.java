package app.launcher;

import android.app.Activity;

/** Checks on an activity's lifecycle state. */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** True once the activity is destroyed, so no more work may be done on it. */
    public static boolean isInvalidState(Activity activity) {
        return activity.isDestroyed();
    }
}
