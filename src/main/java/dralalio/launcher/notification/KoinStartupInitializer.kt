package dralalio.launcher.notification

import android.content.Context
import androidx.startup.AppInitializer
import androidx.startup.Initializer
import dralalio.launcher.core.startup.KoinInitializer

/**
 * The launcher's Koin initializer as a startup library initializer, so that [AppInitializer]
 * runs it once per process and hands back its result on later calls.
 */
class KoinStartupInitializer : Initializer<Any> {
    override fun create(context: Context): Any = KoinInitializer().create(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}

/** Starts Koin through [AppInitializer], for the services that may run before the application. */
fun AppInitializer.initializeComponent(component: Class<KoinInitializer>): Any =
    initializeComponent(KoinStartupInitializer::class.java)
