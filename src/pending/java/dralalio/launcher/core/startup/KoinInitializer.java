package dralalio.launcher.core.startup;

import android.content.Context;

import common.AppGraph;
import app.launcher.CrashController;
import app.launcher.EmptyLists;
import app.launcher.Initializer;
import common.KoinBuilder;
import common.KoinModules;
import app.launcher.SingletonHolder;
import common.TimedMessage;

import java.util.List;

import org.koin.core.error.KoinAppAlreadyStartedException;

/**
 * Starts the Koin application exactly once per process and logs the elapsed startup time.
 */
public final class KoinInitializer implements Initializer {
    @Override
    public Object create(Context context) throws KoinAppAlreadyStartedException {
        var modules = new KoinModules(context);

        KoinBuilder builder;
        synchronized (SingletonHolder.INSTANCE) {
            builder = new KoinBuilder(null);
            // A second start in the same process throws instead of replacing the running instance.
            if (SingletonHolder.analytics != null) {
                throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
            }

            // Registered before modules are configured, all under the lock, so a concurrent start
            // sees it and fails.
            SingletonHolder.analytics = builder.koin;

            modules.configure(builder);
        }

        var crashReport = AppGraph.get().crashReport;
        // Milliseconds since the crash report's recorded start, e.g. 1500 for a start 1.5 s
        // earlier.
        long elapsedTime = System.currentTimeMillis() - crashReport.startTimeMillis;
        CrashController controller = crashReport.controller;

        controller.queue.post(new TimedMessage(controller, elapsedTime, "Koin initialized"));
        return builder;
    }

    @Override
    public List<Class<Initializer<?>>> dependencies() {
        return EmptyLists.EMPTY;
    }
}
