/*
 * Recreates the held activity when run, unless the activity is already finishing or ActivityUtils
 * reports it in an invalid state.
 */
package app.launcher;

import android.app.Activity;

public class RecreateActivityTask implements Runnable {

    public final Activity activity;

    public RecreateActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !ActivityUtils.isInvalidState(activity)) {
            activity.recreate();
        }
    }
}
