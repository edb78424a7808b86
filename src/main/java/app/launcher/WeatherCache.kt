package app.launcher

import java.io.File
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The last weather answer kept on disk, so a forecast shows before the next fetch.
 */
class WeatherCache : KoinComponent {
    private val updater: WeatherLocationUpdater by inject()

    /** The stored forecast, or null when there is none or it is older than 12 hours. */
    suspend fun load(): WeatherTimeline? = coroutineScope { WeatherCacheLoader(updater)(this) }

    fun clear() {
        File(updater.context.cacheDir, "weather2").delete()
    }
}
