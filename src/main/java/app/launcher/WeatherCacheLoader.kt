/*
 * Loads the weather timeline cached in the app's cache directory, returning null if the file is
 * absent, stale (it is then deleted) or unparseable.
 */
package app.launcher

internal class WeatherCacheLoader(private val updater: WeatherLocationUpdater) {
    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): WeatherTimeline? {
        val cacheFile = java.io.File(updater.context.cacheDir, "weather2")
        if (!cacheFile.exists())
            return null
        val lastModified = cacheFile.lastModified()
        // the cached data is discarded after 12 hours
        if (java.lang.System.currentTimeMillis() > lastModified + 43200000)
            cacheFile.delete()
        else
            try {
                // Parsing receives the whole file text together with the file's modification time.
                return updater.parseWeather(
                    java.io.FileInputStream(cacheFile).bufferedReader()
                        .use(java.io.BufferedReader::readText), lastModified
                )
            } catch (e: RuntimeException) {
                // Only RuntimeException is caught here: it is logged and the method falls through
                // to return null.
                ErrorLogger.logException(e, null)
            }
        return null
    }
}
