package app.launcher;

import android.content.Context;

/**
 * The root of the component's graph: holds the application context every binding that needs a
 * context reads through the component's context provider.
 */
public final class AppModule {
    public final Context context;

    public AppModule(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
