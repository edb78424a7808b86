/*
 * Finds the device's current location, stores it in the weather preferences and shows a readable
 * place name in a dialog before closing it. It runs as a suspend function given the dialog scope
 * and its content view. It reverse-geocodes the fix on the IO dispatcher, then saves either the
 * geocoded address or the raw fix. Finally it fades the loading animation out, fades the header
 * text in and dismisses the dialog.
 */
package app.launcher

import dralalio.launcher.R
import android.location.Location
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class LocationNameUpdate(
    private val repository: WeatherPrefs,
    private val viewRef: WeakReference<HostActivity>,
    private val dynamicLocation: Boolean,
) : suspend (DialogScope, View) -> Unit {
    override suspend fun invoke(holder: DialogScope, contentView: View) {
        val localView = contentView.findViewById<LottieAnimationView>(R.id.animation_view)!!
        val textView = contentView.findViewById<TextView>(R.id.header_text_view)!!
        val actualLocation: Location? = repository.getCurrentLocation(viewRef, resolve = true)
        var addressText: String? = null

        actualLocation?.also {
            // The dynamic-location flag is written only when a location was obtained, so a failed
            // lookup leaves the previous setting unchanged.
            repository.prefs.edit().putBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", dynamicLocation).apply()
            val loc = withContext(Dispatchers.IO) {
                repository.reverseGeocode(it.latitude, it.longitude)
            }
            if (loc != null) {
                repository.saveLocationDegrees(
                    loc.latitude,
                    loc.longitude,
                    AddressFormatter.format(loc),
                )
            } else {
                // When reverse geocoding returns null, the raw fix is stored instead.
                repository.updateLocation(it)
            }
            addressText = loc?.let { AddressFormatter.format(loc) } ?: run {
                // reverse geocoding failed: fallback to formatted lat/lon
                val (lat, lon) = it.latitude.toFloat() to it.longitude.toFloat()
                // Zero latitude or longitude counts as N or E.
                val latDirection = if (lat >= 0.0) "N" else "S"
                val lonDirection = if (lon >= 0.0) "E" else "W"
                val format =
                    DecimalFormat("00.00").apply {
                        decimalFormatSymbols =
                            decimalFormatSymbols.apply {
                                // For example, latitude -33.8688 formats as 33°87 and then gets 'S
                                // appended, giving 33°87'S.
                                decimalSeparator = 0xB0.toChar() // degree symbol
                            }
                    }
                "${format.format(abs(lat))}'$latDirection ${format.format(abs(lon))}'$lonDirection"
            }
        }

        delay(600)
        AnimatorAwaiter.await(ActivityOptionsHelper.fadeOut(localView, 250L))
        localView.visibility = View.GONE
        localView.cancelAnimation()
        // A null addressText, meaning no location was found, shows the unknown-error string
        // instead.
        textView.text = addressText ?: holder.context.getText(R.string.error_unknown)
        AnimatorAwaiter.await(ActivityOptionsHelper.fadeIn(textView, 300L))
        // The result stays visible for two seconds before the dialog closes.
        delay(2000)
        holder.dismiss()
    }
}
