/*
 * Suspend callable that fetches weather data for its fixed updater and location.
 */
package app.launcher

internal class FetchWeatherAction(
    private val updater: WeatherLocationUpdater,
    private val location: GeoPoint
) {
    suspend operator fun invoke(attempt: Int): Any? =
        WeatherLocationUpdater.fetchWeatherData(updater, location)
}
