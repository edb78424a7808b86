/*
 * Keeps one process-wide ActionScope and builds it lazily. init is first reached from onCreate and
 * stores a LauncherBootstrap once. getComponent then builds the component from that bootstrap,
 * using double-checked locking on the volatile field, and drops the bootstrap. onTerminate clears
 * the component and closes the Koin held in SingletonHolder.analytics, locking the same monitor
 * that KoinInitializer holds when it sets that field.
 */
package dralalio.launcher.core;

import org.koin.core.Koin;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Application;
import android.content.Context;

import app.launcher.ActionScope;
import app.launcher.LauncherBootstrap;
import app.launcher.ServiceScope;
import app.launcher.SingletonHolder;

public final class LauncherApplication extends Application {
    public static LauncherBootstrap pendingComponentBuilder;
    public static boolean isStarted;

    public static final ComponentHolder Companion = new ComponentHolder(null);

    /**
     * Volatile so that the unlocked fast-path read in getComponent sees a fully built component
     * published by another thread.
     */
    public static volatile ActionScope component;

    public static boolean initialized;

    @Override
    public void onCreate() {
        super.onCreate();
        Companion.init(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        component = null;
        synchronized (SingletonHolder.INSTANCE) {
            Koin scope = SingletonHolder.analytics;
            if (scope != null) {
                scope.close();
            }
            SingletonHolder.analytics = null;
        }
    }

    public static final class ComponentHolder {
        public ComponentHolder(final DefaultConstructorMarker marker) {
        }

        public final ActionScope getComponent(final Context context) {
            final ActionScope dialogFactory = component;
            if (dialogFactory == null) {
                synchronized (this) {
                    // Read again under the lock, so two threads that both saw null on the fast
                    // path build the component only once.
                    var component = LauncherApplication.component;
                    ActionScope dialogFactory1;
                    if (component != null) {
                        dialogFactory1 = component;
                    } else {
                        Context context2 = context;
                        if (!(context2 instanceof Application)) {
                            // init is handed the application context, never an Activity context.
                            context2 = context2.getApplicationContext();
                        }

                        LauncherApplication.Companion.init(context2);
                        // Consumes the bootstrap and then nulls it, so it is not kept once the
                        // component exists.
                        component = pendingComponentBuilder.initializeState();
                        LauncherApplication.component = component;
                        LauncherApplication.pendingComponentBuilder = null;
                        dialogFactory1 = component;
                    }

                    return dialogFactory1;
                }
            } else {
                return dialogFactory;
            }
        }

        public final synchronized void init(final Context context) {
            // The body runs once per process, because later calls see initialized and return; it
            // throws only if a builder is already pending while initialized is still false.
            if (!LauncherApplication.initialized) {
                if (LauncherApplication.pendingComponentBuilder == null) {
                    LauncherBootstrap builder = new LauncherBootstrap(context);
                    LauncherApplication.pendingComponentBuilder = builder;
                    LauncherApplication.initialized = true;
                    return;
                }

                throw new IllegalArgumentException("Failed requirement.".toString());
            }
        }
    }
}
