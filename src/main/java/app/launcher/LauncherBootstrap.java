package app.launcher;

import android.content.Context;

/**
 * What LauncherApplication builds its component from, made once per process when the application
 * starts: the application context, until the component is first asked for.
 */
public final class LauncherBootstrap {
    public final Context context;

    public LauncherBootstrap(Context context) {
        this.context = context;
    }

    /**
     * Builds the component. It takes its services from Koin, so Koin must have been started, as
     * KoinInitializer does at process start.
     */
    public ActionScope initializeState() {
        return new ActionScope();
    }
}
