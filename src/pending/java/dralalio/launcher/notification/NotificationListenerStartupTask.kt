package dralalio.launcher.notification

import app.launcher.MediaSessionTracker
import app.launcher.ServiceRegistry
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.core.startup.KoinInitializer

// ------ Lifecycle task ------

/** Startup work for the listener: initialises Koin and registers the listener with its sources. */
class NotificationListenerStartupTask(
    val registry: ServiceRegistry,
    val listener: NotificationListener,
) : Runnable {

    override fun run() {
        // KoinInitializer is registered with an empty set, and the application is initialised,
        // before any of the lookups below go through the listener.
        registry.register(KoinInitializer::class.java, HashSet())
        LauncherApplication.initialize(listener.applicationContext)
        NotificationListener.getPreferences(listener).registerOnSharedPreferenceChangeListener(listener)
        val ms = MediaSessionTracker(listener, listener.mainHandler)
        listener.mediaSessions = ms
        val tree = NotificationListener.getRepository(listener)
        // From here on, the listener is one of the tree's visitors.
        tree.visitors.add(listener)
        listener.summaryPolicy = NotificationListener.getRepository(listener).bottomNode
    }
}
