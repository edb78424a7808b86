/*
 * Runs the listener's startup steps in a fixed order: Koin is initialised through the
 * AppInitializer first, then the application, the preference callback, media session tracking and
 * the repository hooks are set up.
 */
package dralalio.launcher.notification

import app.launcher.MediaSessionTracker
import androidx.startup.AppInitializer
import dralalio.launcher.core.LauncherApplication
import dralalio.launcher.core.startup.KoinInitializer

// ------ Lifecycle task ------

/** Startup work for the listener: initialises Koin and registers the listener with its sources. */
class NotificationListenerStartupTask(
    val registry: AppInitializer,
    val listener: NotificationListener,
) : Runnable {

    override fun run() {
        registry.initializeComponent(KoinInitializer::class.java)
        LauncherApplication.Companion.init(listener.applicationContext)
        // From here the listener receives a callback whenever a stored preference changes.
        listener.preferences.registerOnSharedPreferenceChangeListener(listener)
        val ms = MediaSessionTracker(listener, listener.mainHandler)
        listener.mediaSessions = ms
        val tree = listener.repository
        tree.visitors.add(listener)
        // Assigned last, after the listener is already among the repository's visitors.
        listener.summaryPolicy = listener.repository.bottomNode
    }
}
