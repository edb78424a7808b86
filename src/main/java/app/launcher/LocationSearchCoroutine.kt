/*
 * Resolves a place either from a known map point, by reverse lookup, or from the typed query, by
 * forward geocoding with Android's Geocoder, and then queues a confirmation dialog for the result.
 * Lookups run on the IO dispatcher, and only the query path writes an error message into the edit
 * field.
 */
package app.launcher

import android.location.Address
import android.location.Geocoder
import androidx.annotation.StringRes
import dralalio.launcher.R
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.Locale
import kotlin.coroutines.Continuation

class LocationSearchCoroutine(
    private val mapPoint: GeoPoint?,
    private val weatherRepository: WeatherPrefs,
    private val hostActivity: WeakReference<HostActivity>,
    private val editText: TextInputEditText,
    private val query: String,
    private val locationDialog: ItemComponent,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Delegates to run so that an instance can be passed wherever a suspend (CoroutineScope) ->
     * Unit is expected; the scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        if (mapPoint != null) {
            // A point is already known: look up its address and confirm it directly.
            val address = withContext(Dispatchers.IO) {
                // GeoPoint holds Float coordinates, so they are widened to Double for the lookup.
                weatherRepository.reverseGeocode(mapPoint.latitude.toDouble(), mapPoint.longitude.toDouble())
            }
            openConfirmLocationDialog(address, mapPoint)
            return
        }

        // Up to three matches that have coordinates and a non-empty label; null on failure.
        val addresses = withContext(Dispatchers.IO) {
            val geocoder = Geocoder(weatherRepository.context, Locale.getDefault())
            try {
                // Asks for at most three matches; orEmpty turns a null result into an empty list,
                // so a null list below can come only from the catch branch.
                geocoder.getFromLocationName(query, 3).orEmpty()
                    .filter {
                        it.hasLatitude() && it.hasLongitude() && !AddressFormatter.format(it).isNullOrEmpty()
                    }
            } catch (e: Exception) {
                ErrorLogger.logException(e, null)
                null
            }
        }
        // Set before the early return, so the field is cleared to null when matches exist. For
        // example, an exception while a geocoder is present shows error_no_network.
        editText.error = getErrorText(addresses)?.let { locationDialog.context.getText(it) }
        if (addresses.isNullOrEmpty())
            return

        val firstAddress = addresses.first()
        // Latitude and longitude are narrowed from Double to Float, which can lose precision.
        val firstPoint = GeoPoint(
            firstAddress.latitude.toFloat(),
            firstAddress.longitude.toFloat(),
        )
        openConfirmLocationDialog(firstAddress, firstPoint)
    }

    @StringRes
    private fun getErrorText(addresses: List<Address>?): Int? {
        return when {
            query.isEmpty() -> R.string.dialog_weather_location_no_results
            // Null means the lookup threw. A device with no geocoder service gets a generic error,
            // and any other failure is reported as a network error.
            addresses == null -> when {
                !Geocoder.isPresent() -> R.string.error_unknown
                else -> R.string.error_no_network
            }
            addresses.isEmpty() -> R.string.dialog_weather_location_no_results
            else -> null
        }
    }

    private fun openConfirmLocationDialog(address: Address?, point: GeoPoint?) {
        // The action is queued rather than run at once, and it is invoked with the lambda's
        // receiver.
        weatherRepository.dialogManager.enqueueNewDialog {
            AddressLocationAction(address, weatherRepository, point, hostActivity).invoke(this)
        }
    }
}
