package app.launcher;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import dralalio.launcher.dialog.DialogManager;

/**
 * Shows the app's installation token in a dialog the user can copy from, once the task that
 * fetches it completes.
 */
public final class InstallationTokenHandler {
    public final Context context;
    public final Screen screen;

    public InstallationTokenHandler(Context context, Screen screen) {
        this.context = context;
        this.screen = screen;
    }

    /** Opens the token dialog when tokenTask completes, whether or not it found a token. */
    public void show(Task<?> tokenTask) {
        tokenTask.addOnCompleteListener(new TaskDispatcher(this));
    }

    /**
     * The screen the dialog is opened from; the code names its dialog manager iconShapePref.
     */
    public static final class Screen {
        public final DialogManager iconShapePref;

        public Screen(DialogManager iconShapePref) {
            this.iconShapePref = iconShapePref;
        }
    }
}
