/*
 * Starts the process-wide Koin container once. Under the SingletonHolder lock it creates a
 * KoinApplication, refuses a second start, stores its Koin in SingletonHolder.analytics, registers
 * it globally and applies KoinModules. After leaving the lock it logs the start to Crashlytics.
 */
package dralalio.launcher.core.startup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.koin.core.KoinApplication;

import android.content.Context;

import app.launcher.EmptyLists;
import app.launcher.Initializer;
import app.launcher.KoinModules;
import app.launcher.SingletonHolder;

import java.util.List;

import org.koin.core.error.KoinAppAlreadyStartedException;

public final class KoinInitializer implements Initializer {
    @Override
    public Object create(Context context) throws KoinAppAlreadyStartedException {
        var modules = new KoinModules(context);

        KoinApplication builder;
        synchronized (SingletonHolder.INSTANCE) {
            builder = KoinApplication.Companion.init();
            // A stored Koin means a container already exists, and throwing here leaves that
            // earlier one in place.
            if (SingletonHolder.analytics != null) {
                throw new KoinAppAlreadyStartedException("A Koin Application has already been started");
            }

            SingletonHolder.analytics = builder.getKoin();
            // The library's global context is the one that KoinComponent lookups read.
            org.koin.core.context.GlobalContext.INSTANCE.startKoin(builder);

            modules.configure(builder);
        }

        // Logged to Crashlytics, which stamps it with the time since it started.
        FirebaseCrashlytics.getInstance().log("Koin initialized");
        return builder;
    }

    @Override
    public List<Class<Initializer<?>>> dependencies() {
        // No other initializer has to run before this one.
        return EmptyLists.EMPTY;
    }
}
