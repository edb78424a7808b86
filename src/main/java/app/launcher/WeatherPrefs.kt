/*
 * Keeps the weather widget's settings in shared preferences and finds the device location for it.
 * requestLocation and launchLocationUpdate start a coroutine through the host activity and call
 * getCurrentLocation. That method checks the location settings, waits for one fresh fix or falls
 * back to the last known one, and may ask the user to turn the settings on. updateLocation then
 * reverse-geocodes the result off the main thread, and saveLocation writes the coordinates, name
 * and time into the same preferences that savedLocation reads. The companion maps condition ids to
 * drawables and groups and formats temperatures and chances; getForecastItems uses these for a
 * fixed sample list, and showWeatherDialog builds the enable dialog.
 */
package app.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.WeatherCondition
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.util.SwitchCaseException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.absoluteValue
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Context and preferences are fetched from Koin when the object is built, while the helpers
 * declared with by inject resolve only on first use.
 */
class WeatherPrefs : KoinComponent {
    @JvmField
    val context: Context = get()
    /**
     * Every read and write here goes through this one preferences object, so the location keys
     * written by saveLocation are the ones savedLocation reads.
     */
    val prefs: SharedPreferences = get()
    val apiClient by inject<PermissionChecker>()
    private val premiumStatus by inject<PurchaseManager>()
    private val weatherSettings by inject<DialogBuilderHelper>()
    private val locationClient by inject<HomeActivityController>()
    val dialogManager by inject<DialogManager>()
    private val locationDialogState by inject<HomeActivityController>()
    /**
     * Without by, this holds the Lazy wrapper itself, so callers reach the presenter through its
     * value.
     */
    val weatherCache = inject<ClockPresenter>()

    /**
     * True only when the stored switch is on and the state from weatherSettings reports
     * proUnlocked; with nothing stored the switch reads false.
     */
    val isWeatherEnabled: Boolean
        get() {
            return (prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false))
                    && weatherSettings.getState().proUnlocked
        }

    val isDynamicLocation: Boolean
        get() {
            return prefs.getBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false)
        }

    /**
     * An explicit stored choice wins; otherwise the default comes from the locale's country, so
     * US, LR or MM reads imperial and every other country reads metric.
     */
    val usesMetricUnits: Boolean
        get() {
            return prefs.getBoolean(
                "dralalio.launcher.key.USE_METRIC_UNITS",
                Locale.getDefault().country !in arrayOf("US", "LR", "MM")
            )
        }

    /**
     * Both coordinates default to -1 when absent, and a point is returned only when neither equals
     * -1, so after clearLocation this reads null.
     */
    val savedLocation: GeoPoint?
        get() {
            val latitude = prefs.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", -1f)
            val longitude = prefs.getFloat("dralalio.launcher.key.WEATHER_LOCATION_LONG", -1f)
            return if (latitude != -1f && longitude != -1f)
                GeoPoint(latitude, longitude) else null
        }

    /**
     * Signs become hemisphere letters and the magnitudes are printed with two digits on each side
     * of a degree sign that replaces the decimal point, each followed by an apostrophe and its
     * letter; 48.8566, -2.3522 gives 48°86'N 02°35'W, with the digits after the sign being
     * hundredths of a degree.
     */
    fun formatCoordinates(c: GeoPoint): String {
        val latitude = c.latitude
        val longitude = c.longitude
        val latitudeNS = if (latitude >= 0) "N" else "S"
        val longitudeEW = if (longitude >= 0) "E" else "W"
        val decimalFormat = DecimalFormat("00.00")
        // DecimalFormat hands out a copy of its symbols, so the altered copy has to be assigned
        // back for the separator to take effect.
        with(decimalFormat) {
            // Use the degree sign as decimal separator
            decimalFormatSymbols =
                decimalFormatSymbols.also { dfs -> dfs.decimalSeparator = '°' }
        }
        return "${decimalFormat.format(latitude.absoluteValue)}'$latitudeNS " +
                "${decimalFormat.format(longitude.absoluteValue)}'$longitudeEW"
    }


    /**
     * Writes the name, both coordinates and the current time in one batched edit, so readers see
     * them change together; a null name removes the stored name key.
     */
    fun saveLocation(
        latitude: Float,
        longitude: Float,
        name: String?
    ) {
        // Apply changes
        prefs.edit {
            putString("dralalio.launcher.key.WEATHER_LOCATION_NAME", name)
            putFloat("dralalio.launcher.key.WEATHER_LOCATION_LAT", latitude.toFloat())
            putFloat("dralalio.launcher.key.WEATHER_LOCATION_LONG", longitude.toFloat())
            // The timestamp is refreshed on every save, including when clearLocation writes the
            // unset values.
            putLong("dralalio.launcher.key.WEATHER_LOCATION_TIMESTAMP", System.currentTimeMillis())
        }
    }

    /**
     * Narrows the Double coordinates used by location services and the geocoder to the Float form
     * the preferences store; a float keeps about seven significant digits, so 48.856613 is stored
     * near 48.85661.
     */
    fun saveLocationDegrees(
        latitude: Double,
        longitude: Double,
        name: String?
    ) {
        saveLocation(latitude.toFloat(), longitude.toFloat(), name)
    }

    /**
     * Turns the dynamic location off; the saved place stays.
     */
    fun disableDynamicLocation() {
        prefs.edit { putBoolean("dralalio.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false) }
    }

    /**
     * Goes through saveLocation, so the name is removed and the timestamp still moves to now; the
     * dynamic flag is left unchanged.
     */
    fun clearLocation() {
        // -1 marks an unset location
        saveLocation(-1f, -1f, null)
    }

    /**
     * Without premium, only a dialog titled with the weather setting is queued and no location is
     * sought. With premium, and while the activity is alive and not finishing, a coroutine looks
     * up the location with resolve set, so the user may be asked to enable location settings, and
     * any result is saved.
     */
    fun requestLocation(activityRef: WeakReference<HostActivity>) {
        if (!premiumStatus.isPremium()) {
            dialogManager.enqueueNewDialog { setTitle(R.string.pref_weather) }
        } else {
            val activity = activityRef.get()
            if (activity != null && !activity.isFinishing) {
                activityRef.get()?.launch {
                    getCurrentLocation(activityRef, true)?.let { updateLocation(it) }
                }
            }
        }
    }

    /**
     * Unlike requestLocation, this skips the premium and finishing checks and lets the caller
     * decide whether a settings prompt may appear; if the activity is already gone, nothing runs.
     */
    fun launchLocationUpdate(activityRef: WeakReference<HostActivity>, resolve: Boolean) {
        activityRef.get()?.launch {
            getCurrentLocation(activityRef, resolve)?.let { updateLocation(it) }
        }
    }

    /**
     * Asks for a single result and keeps the first; a missing geocoder, an empty or null list, or
     * any thrown exception all yield null.
     */
    private fun getAddress(latitude: Double, longitude: Double): Address? {
        var address: Address? = null
        if (Geocoder.isPresent()) {
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                address = geocoder.getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
            }
        }
        return address
    }

    /**
     * The coordinates are saved even when no address is found, in which case the stored name is
     * removed.
     */
    suspend fun updateLocation(latitude: Double, longitude: Double) {
        // Reverse geocoding blocks, so it runs off the main thread
        val name = withContext(Dispatchers.IO) {
            getAddress(latitude, longitude)?.let { AddressFormatter.format(it) }
        }
        saveLocationDegrees(latitude, longitude, name)
    }

    suspend fun updateLocation(location: Location) {
        updateLocation(location.latitude, location.longitude)
    }

    /**
     * Returns the device location, or null if it could not be determined.
     * When [resolve] is set and the location settings are off, the user is asked to turn them on.
     */
    suspend fun getCurrentLocation(activityRef: WeakReference<HostActivity>, resolve: Boolean): Location? {
        // Without a live activity there is no client, and the lookup ends at once with null.
        val fusedClient = activityRef.get()?.let { LocationServices.getFusedLocationProviderClient(it) }
            ?: return null
        // Balanced power accuracy with a single update, since one fix is all that is needed and
        // the provider stops after it.
        val request = LocationRequest()
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        request.setNumUpdates(1)
        val settingsRequest = LocationSettingsRequest.Builder()
        settingsRequest.addLocationRequest(request)

        // Null when the location settings are satisfied
        val settingsError = suspendCoroutine<Exception?> { continuation ->
            val activity = activityRef.get()
            if (activity == null) {
                // A missing activity is reported as an error; since it is not resolvable, the
                // method then returns null without trying for a location.
                continuation.resume(NullPointerException())
            } else {
                val task = LocationServices.getSettingsClient(activity)
                    .checkLocationSettings(settingsRequest.build())
                task.addOnSuccessListener { continuation.resume(null) }
                // The failure listener is not bound to the activity, so its callback still
                // arrives after that activity stops.
                task.addOnFailureListener { continuation.resume(it) }
            }
        }
        // With settings satisfied, a fresh fix is awaited for at most 16000 ms; on timeout the
        // wait is cancelled, which runs the cancellation handler and removes the callback.
        if (settingsError == null) {
            val location = withTimeoutOrNull(16000L) {
                suspendCancellableCoroutine<Location?> { continuation ->
                    // The single update of the request stands for the current location; it is
                    // removed once it arrives or the wait is cancelled.
                    val callback = object : LocationCallback() {
                        override fun onLocationResult(result: LocationResult) {
                            fusedClient.removeLocationUpdates(this)
                            // The isActive check keeps a late result after the timeout from
                            // resuming a finished continuation, which would throw.
                            if (continuation.isActive) continuation.resume(result.lastLocation)
                        }
                    }
                    try {
                        // Updates arrive on the main looper; a failed request resumes with null,
                        // ending the wait before the timeout.
                        fusedClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
                            .addOnFailureListener { if (continuation.isActive) continuation.resume(null) }
                        continuation.invokeOnCancellation { fusedClient.removeLocationUpdates(callback) }
                    } catch (e: SecurityException) {
                        continuation.resume(null)
                    }
                }
            }
            if (location != null) {
                return location
            }
            // Fallback when no fresh fix came: the cached last location is used only if the client
            // reports location as available, and every failure path, including a missing
            // permission, resumes with null.
            val lastLocation = suspendCoroutine<Location?> { continuation ->
                try {
                    val task = fusedClient.locationAvailability
                    task.addOnSuccessListener { availability ->
                        if (availability.isLocationAvailable) {
                            fusedClient.lastLocation.addOnCompleteListener {
                                // A successful task can still hold null when no location has been
                                // cached.
                                continuation.resume(if (it.isSuccessful) it.result else null)
                            }
                        } else {
                            continuation.resume(null)
                        }
                    }
                    task.addOnFailureListener { continuation.resume(null) }
                } catch (e: SecurityException) {
                    continuation.resume(null)
                }
            }
            if (lastLocation != null) {
                return lastLocation
            }
        }
        // Reached when the settings check failed, or when it passed but neither a fresh nor a
        // cached fix was found; in the second case settingsError is null and null is returned.
        // Only a resolvable settings error with resolve set goes on to prompt the user.
        if (settingsError !is ResolvableApiException || !resolve) {
            return null
        }
        // Ask the user to enable the location settings and wait for the answer
        val resolved = suspendCancellableCoroutine<Boolean> { continuation ->
            val activity = activityRef.get()
            if (activity == null) {
                continuation.resume(false)
            } else {
                // Acts only on results carrying the same request code passed to
                // startResolutionForResult below, resuming with whether the user accepted; it
                // returns true for that result and false for any other.
                val listener = HomeActivityController.ActivityResultListener { _, requestCode, resultCode, _: Intent? ->
                    if (requestCode == 5403 && continuation.isActive) {
                        continuation.resume(resultCode == Activity.RESULT_OK)
                        true
                    } else false
                }
                val results = locationDialogState
                if (!results.activityResultListeners.contains(listener)) {
                    results.activityResultListeners.add(listener)
                }
                // If the coroutine is cancelled while the prompt is open, the listener is taken
                // off the shared list.
                continuation.invokeOnCancellation { locationDialogState.activityResultListeners.remove(listener) }
                settingsError.startResolutionForResult(activity, 5403)
            }
        }
        if (!resolved) {
            return null
        }
        // After the user accepts, the lookup runs once more with resolve off, so a second failure
        // returns null instead of prompting again.
        return getCurrentLocation(activityRef, false)
    }

    /**
     * Condition id ranges and code lists used by both mappers; they overlap (611..622 lies inside
     * 600..699, and 771 and 781 inside 700..799), so each mapper checks the narrower set first.
     */
    companion object {
        val thunderstormRange = 200..299
        val drizzleRange = 300..399
        val rainRange = 500..599
        val snowRange = 600..699
        val fogRange = 700..799
        val cloudsRange = 801..809
        val lightRainCodes = arrayOf(500, 520)
        val moderateRainCodes = arrayOf(501, 521, 531)
        val heavyRainCodes = arrayOf(502, 522)
        val sleetRange = 611..622
        val windyCodes = arrayOf(771, 781)
        val brokenCloudCodes = arrayOf(802, 803)

        /**
         * Branch order settles overlaps: 520 hits the light-rain list before the rain range, 511
         * maps to snow though it lies in the rain range, 611 gets sleet before snow, and 771 gets
         * windy before fog. For 800 to 803 the icon's last character picks day or night; any other
         * character, or an id outside every set, throws SwitchCaseException, and an empty icon
         * makes last() throw NoSuchElementException.
         */
        fun getWeatherIcon(condition: WeatherCondition): Int {
            val code = condition.id
            return when {
                code in thunderstormRange -> R.drawable.ic_weather_thunderstorm
                code in drizzleRange || code in lightRainCodes -> R.drawable.ic_weather_rain_light
                code in moderateRainCodes -> R.drawable.ic_weather_rain_moderate
                code in heavyRainCodes -> R.drawable.ic_weather_rain_heavy
                code == 511 -> R.drawable.ic_weather_snow
                code in rainRange -> R.drawable.ic_weather_rain_moderate
                code in sleetRange -> R.drawable.ic_weather_sleet
                code in snowRange -> R.drawable.ic_weather_snow
                code in windyCodes -> R.drawable.ic_weather_windy
                code in fogRange -> R.drawable.ic_weather_fog
                code == 800 -> when (condition.icon.last()) {
                    'd' -> R.drawable.ic_weather_clear
                    'n' -> R.drawable.ic_weather_clear_night
                    else -> throw SwitchCaseException("Invalid icon type " + condition.icon)
                }
                code == 801 -> when (condition.icon.last()) {
                    'd' -> R.drawable.ic_weather_few_clouds
                    'n' -> R.drawable.ic_weather_few_clouds_night
                    else -> throw SwitchCaseException("Invalid icon type " + condition.icon)
                }
                code in brokenCloudCodes -> when (condition.icon.last()) {
                    'd' -> R.drawable.ic_weather_broken_clouds
                    'n' -> R.drawable.ic_weather_broken_clouds_night
                    else -> throw SwitchCaseException("Invalid icon type " + condition.icon)
                }
                code in cloudsRange -> R.drawable.ic_weather_cloudy
                else -> throw SwitchCaseException("Unhandled weather ${condition.id} with icon ${condition.icon}")
            }
        }

        /**
         * Rounds the probability to whole tens of percent; below 25% nothing is shown unless [alwaysShow] is set.
         */
        fun formatPrecipitationChance(probability: Float, alwaysShow: Boolean): String? {
            // Scales to tenths, rounds, then returns to percent, treating probability as a
            // fraction of one: 0.34 gives 3.4, 3 and 30%, while 0.25 rounds up to 30%. Only 0%,
            // 10% and 20% fall below 25, so they return null unless alwaysShow is set.
            val percent = (probability * 10).roundToInt() * 10
            return if (percent < 25 && !alwaysShow) null else "$percent%"
        }

        /**
         * For example, 28 gives 82.4 and -2 gives 28.4.
         */
        fun celsiusToFahrenheit(celsius: Float): Float = celsius * 9 / 5 + 32

        fun formatTemperature(temperature: Float): String {
            // roundToInt sends ties toward positive infinity, so 82.5 shows 83° and -2.5 shows
            // -2°.
            return "${temperature.roundToInt()}°"
        }

        /**
         * Uses the same overlap order as getWeatherIcon: 511 joins snow in group 3, sleet ids get
         * 4 before the snow range, and fog ids (771 included), 800 and 801..809 share group 1;
         * unknown ids throw.
         */
        fun getConditionGroup(condition: WeatherCondition): Int {
            val code = condition.id
            return when {
                code in thunderstormRange -> 5
                code in drizzleRange -> 2
                code == 511 -> 3
                code in rainRange -> 2
                code in sleetRange -> 4
                code in snowRange -> 3
                code in fogRange || code == 800 -> 1
                code in cloudsRange -> 1
                else -> throw SwitchCaseException("Unhandled weather ${condition.id} with icon ${condition.icon}")
            }
        }
    }

    /**
     * Builds a fixed sample list: each pair holds a Celsius temperature and a condition, converted
     * to Fahrenheit for imperial units (-2 becomes 28.4, shown as 28°), with the icon from
     * getWeatherIcon. Every sample must be a condition that method handles or building the list
     * throws; the entry with icon 04dn ends in n and so gets the night broken-clouds icon.
     */
    fun getForecastItems(): List<PrecipitationSummary> {
        val metric = usesMetricUnits
        val items = listOf(
            28f to WeatherCondition(800, "clear sky", "01d"),
            12f to WeatherCondition(501, "moderate rain", "10d"),
            12f to WeatherCondition(771, "squalls", "50d"),
            22f to WeatherCondition(800, "clear sky", "01n"),
            26f to WeatherCondition(802, "few clouds", "03d"),
            -2f to WeatherCondition(601, "snow", "13d"),
            17f to WeatherCondition(301, "drizzle", "09d"),
            10f to WeatherCondition(801, "few clouds", "02n"),
            32f to WeatherCondition(211, "thunderstorm", "11n"),
            18f to WeatherCondition(803, "overcast clouds", "04dn"),
            0f to WeatherCondition(611, "sleet", "13d"),
            3f to WeatherCondition(741, "fog", "50d"),
            16f to WeatherCondition(522, "heavy intensity shower rain", "09d"),
        )
        return items.map {
            val temp = it.first
            PrecipitationSummary(
                0,
                formatTemperature(
                    if (metric) temp
                    else celsiusToFahrenheit(temp)
                ),
                getWeatherIcon(it.second)
            )
        }
    }

    /**
     * Show the actual weather dialog.
     */
    fun showWeatherDialog() {
        // The message is a hint, a space, a clickable learn-more link that opens a help page in a
        // viewer, two line breaks and an italic credit line.
        dialogManager.enqueueNewDialog {
            setTitle(R.string.pref_weather)
            cancelable = true
            val text = SpannableStringBuilder()
            text.append(context.getString(R.string.weather_forecast_hint))
            text.append(' ')
            val linkContext = context
            text.append(linkContext.getText(R.string.button_learn_more), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    linkContext.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://help.app.example/article/105-weather-widget"))
                    )
                }
            }, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.appendLine()
            text.appendLine()
            val creditContext = context
            text.append(
                creditContext.getString(R.string.powered_by_company, creditContext.getString(R.string.open_weather)),
                StyleSpan(Typeface.ITALIC),
                0
            )
            message = text
            // Read once when the dialog is built; the view binder and the content callback keep
            // this value, and nothing here refreshes them after the toggle changes.
            val enabled = isWeatherEnabled
            // The toggle's callback writes only the stored switch; isWeatherEnabled still also
            // requires proUnlocked, so turning it on without that leaves the feature reading
            // false.
            DialogBuilder.Builder.setEnabledToggle(
                this,
                weatherSettings,
                enabled,
                true,
                null,
                { _: DialogScope, on: Boolean -> prefs.edit { putBoolean("dralalio.launcher.key.WEATHER_ENABLED", on) } },
                8
            )
            val binder = { view: View -> view.isEnabled = enabled }
            layoutRes = R.layout.weather_dialog_content
            // The content view is first enabled or disabled from the snapshot, then
            // WeatherViewBinder fills it using the dialog host and this object.
            contentCallback = { scope: DialogScope, view: View -> binder(view); WeatherViewBinder(enabled, this@WeatherPrefs).invoke(scope.host, view) }
        }
    }

    /**
     * The address at the given coordinates, or null when there is no geocoder or the lookup
     * fails. The lookup blocks, so callers run it off the main thread.
     */
    fun reverseGeocode(latitude: Double, longitude: Double): Address? = getAddress(latitude, longitude)
}
