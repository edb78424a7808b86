package app.launcher;

import android.content.Context;

import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.KoinApplication;

/**
 * The app's Koin set-up: the application context for the definitions that ask for a Context, and
 * the component module, whose eager singletons are made at once.
 */
public final class KoinModules {
    public final Context context;

    public KoinModules(Context context) {
        this.context = context;
    }

    public void configure(KoinApplication application) {
        KoinExtKt.androidContext(application, context);
        application.modules(ComponentRegistry.registry);
        application.createEagerInstances();
    }
}
