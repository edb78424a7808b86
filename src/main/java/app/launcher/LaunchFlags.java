package app.launcher;

import android.content.Intent;

/** The launch flags of an activity started from the launcher, as IntentUtils.addLaunchFlags adds them. */
public final class LaunchFlags {
    private LaunchFlags() {
    }

    /**
     * Starts the intent's activity in a task of its own; with clearTask that task is emptied
     * first. Bit 1 of defaults leaves clearTask at its default, false.
     */
    public static Intent apply(Intent intent, boolean clearTask, int defaults) {
        return IntentUtils.addLaunchFlags(intent, (defaults & 1) == 0 && clearTask);
    }
}
