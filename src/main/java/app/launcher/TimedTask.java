package app.launcher;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.koin.core.KoinApplication;
import org.koin.core.module.Module;

/** Loads the modules into the application's Koin; run under a timer to log how long it took. */
public final class TimedTask implements Function0<Unit> {
    public final KoinApplication application;
    public final List<Module> modules;

    public TimedTask(KoinApplication application, List<Module> modules) {
        this.application = application;
        this.modules = modules;
    }

    @Override
    public Unit invoke() {
        application.getKoin().loadModules(modules, true, false);
        return Unit.INSTANCE;
    }
}
