package app.launcher

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the weather forecast for a place from the weather endpoint.
 */
class WeatherService(private val client: OkHttpClient = BackendAddress.client) {

    /**
     * The forecast for [place] in [language] as the endpoint's JSON text, or null when the request
     * fails or the endpoint answers with an error.
     */
    suspend fun fetchForecast(place: GeoPoint, language: String): String? = withContext(Dispatchers.IO) {
        // Coordinates and language go into the query string in the order lat, long, lang.
        val request = Request.Builder()
            .url("https://app.example/api/weather2?lat=${place.latitude}&long=${place.longitude}&lang=$language")
            .build()
        try {
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) response.body?.string() else null
            }
        } catch (e: IOException) {
            ErrorLogger.logException(e, null)
            null
        }
    }
}
