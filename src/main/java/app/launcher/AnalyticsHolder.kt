package app.launcher

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Hands out the app's [AnalyticsManager] from the root Koin scope to code that holds no
 * component of its own.
 */
object AnalyticsHolder : KoinComponent {

    @JvmStatic
    fun getAnalyticsManager(): AnalyticsManager = get()
}
