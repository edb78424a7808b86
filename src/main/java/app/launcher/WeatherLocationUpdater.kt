package app.launcher

import android.content.Context
import android.content.SharedPreferences
import android.location.Location
import android.os.PowerManager
import androidx.core.content.edit
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.WeatherResponse
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WeatherLocationUpdater(private val updateCallback: UpdateCallback) : ClockPresenter.TickListener, SharedPreferences.OnSharedPreferenceChangeListener, AppItemSource, KoinComponent
{

    companion object
    {
        /**
         * All languages supported by the weather API.
         */
        val supportedLanguages = arrayOf("af", "al", "ar", "az", "bg", "ca", "cz", "da", "de", "el", "en", "es", "eu",
                "fa", "fi", "fr", "gl", "he", "hi", "hr", "hu", "id", "it", "ja", "kr", "la", "lt", "mk", "no", "nl", "pl",
                "pt", "pt_br", "ro", "ru", "se", "sk", "sl", "sp", "sr", "sv", "th", "tr", "ua", "uk", "vi", "zh_cn",
                "zh_tw", "zu")

        /**
         * Fetches the weather forecast for the given place, or for the device's location if the dynamic location is
         * enabled and the device has moved far enough.
         */
        suspend fun fetchWeatherData(weatherLocationUpdater: WeatherLocationUpdater, cachedUserPlace: GeoPoint): WeatherTimeline?
        {
            weatherLocationUpdater.networkMonitorLazy.value.awaitConnection()

            var place: GeoPoint = cachedUserPlace

            val newLocation: Location? = if (weatherLocationUpdater.settings.isDynamicLocation)
                weatherLocationUpdater.requestLocationFix(cachedUserPlace)
            else
                null

            newLocation?.let()
            {
                place = GeoPoint(it.latitude.toFloat(), it.longitude.toFloat())
            }

            // Determine which language we should use
            val language: String

            val savedLanguage = weatherLocationUpdater.settings.prefs.getString("dralalio.launcher.key.WEATHER_LANGUAGE", null)

            if (savedLanguage != null)
                language = savedLanguage
            else
            {
                val locales = weatherLocationUpdater.settings.context.resources.configuration.let()
                {
                    if (ApiLevels.isAtLeastApi24)
                        List(it.locales.size()) { index -> it.locales[index] }
                    else
                        listOf(it.locale)
                }

                // Each locale is tried in order, first as language_country, for example "pt" plus
                // "BR" gives "pt_br", then by its bare language code; if none match, "en"
                // is used.
                language = locales.firstNotNullOfOrNull { loc -> supportedLanguages.find { it == loc.language + "_" + loc.country.lowercase() } ?: supportedLanguages.find { it == loc.language } }
                    ?: "en"

                // The detected language is stored, so detection runs again only after the key is
                // removed.
                weatherLocationUpdater.settings.prefs.edit {putString("dralalio.launcher.key.WEATHER_LANGUAGE", language)}
            }

            val json = withContext(Dispatchers.IO)
            {
                // A failed request or a body that cannot be parsed gives null, which the retrier
                // in scheduleRefresh handles.
                WeatherLoader(weatherLocationUpdater, place, language, null).invokeSuspend(Unit) as WeatherTimeline?
            }

            // lastLocation is set before the new location is saved, so the preference change that
            // follows sees a matching place and does not clear the weather again.
            weatherLocationUpdater.lastLocation = place

            if (newLocation != null)
                weatherLocationUpdater.settings.updateLocation(newLocation)

            return json
        }
    }

    val context: Context = get()
    private val scope: CoroutineScope = get()
    private val preferences: SharedPreferences = get()
    private val locationListeners: ClockPresenter = get()
    private val settings: WeatherPrefs = get()

    private val onboardingManagerLazy = inject<OnboardingManager>()
    private val weatherServiceLazy = inject<WeatherService>()
    private val jsonLazy = inject<Json>()
    private val networkMonitorLazy = inject<NetworkMonitor>()
    private val weatherCacheLazy = inject<WeatherCache>()
    private val lazyRefreshState = inject<HomePromptController>()

    /** The billing helper, whose stored purchases carry the tokens the weather loader sends. */
    @JvmField val locationSource = inject<DialogBuilderHelper>()

    /** The HTTP client the weather loader's request runs on. */
    @JvmField val locationProvider = inject<HttpClient>()

    private var refreshJob: Job? = null
    var refreshListener: RefreshListener? = null
    private var currentWeather: WeatherTimeline? = null
    private var cachedForecast: PrecipitationSummary? = null
    private var nextUpdateTime: Long = 0L

    // The place that the last forecast was fetched for
    private var lastLocation: GeoPoint? = null

    fun parseWeather(json: String, timestamp: Long): WeatherTimeline?
    {
        return try
        {
            val response = jsonLazy.value.decodeFromString(WeatherResponse.serializer(), json)
            // Any decoding error is logged and turned into null rather than thrown.
            WeatherTimeline(response.points, timestamp, settings.usesMetricUnits)
        }
        catch (e: Exception)
        {
            ErrorLogger.logException(e, null)
            null
        }
    }

    fun setCurrentWeather(timeline: WeatherTimeline?)
    {
        currentWeather = timeline
        val now = System.currentTimeMillis()
        nextUpdateTime = timeline?.let()
        {
            // We perform a somewhat complex calculation here to determine the next update time.
            // Normally, we would update every hour. However, if the forecast indicates that there might be rain
            // soon, we want to update every 15 minutes to provide more accurate info.
            // To make sure that we don't wake the device up too often, we also calculate, how much of the given time
            // range is covered by rain. If it's more than 90% or less than 10%, we don't consider there to be an
            // imminent risk of rain and stick to the hourly update schedule.
            val forecast = it.forecast.hourly
            var relativeRainTime = 0.0

            if (forecast.isNotEmpty())
            {
                val rainItems = forecast.count {it.precipitation >= 0.1f}

                relativeRainTime = rainItems.toDouble() / forecast.size
            }

            // Example: 24 hourly points with 6 of them at intensity 0.1 or more gives 0.25, so the
            // next update is 15 minutes after the forecast's timestamp; 0 or 24 rainy points give
            // the hourly interval.
            val interval = if (relativeRainTime in 0.1..0.9)
                15 * 60 * 1000
            else
                60 * 60 * 1000
            // The interval counts from when the forecast was fetched, not from now, so a loaded
            // old forecast can already be due.
            it.timestamp + interval
        }
            ?: now

        setCachedForecast(timeline?.summaryAt(now))

        refreshListener?.scheduleRefresh()
    }

    fun maybeRefreshWeather(now: Long, shouldRetry: Boolean)
    {
        cachedForecast?.let()
        {
            // The cached summary holds a timestamp after which it is out of date; it is then
            // rebuilt from the stored timeline for the current time.
            if (now > it.stableId)
                setCachedForecast(currentWeather?.summaryAt(now))
        }

        // Besides the scheduled time, a retry is allowed once the current forecast is more than 15
        // minutes old; a running refresh job is never started twice.
        if (now >= nextUpdateTime || (shouldRetry && currentWeather?.let {now > it.timestamp + 15 * 60 * 1000} == true))
        {
            val shouldUpdate = (refreshJob == null) || !(refreshJob?.isActive ?: false)

            if (shouldUpdate)
                scheduleRefresh()
        }
    }

    /**
     * Returns the device's location if it is far enough away from the given place, otherwise null.
     */
    suspend fun requestLocationFix(weatherLocation: GeoPoint): Location?
    {
        val now = System.currentTimeMillis()
        val lastUpdate = settings.prefs.getLong("dralalio.launcher.key.WEATHER_LOCATION_TIMESTAMP", 0L)
            .takeIf { it < now } ?: 0L
        val age = now - lastUpdate

        // Don't look for a new location more often than every two hours
        if (age < 7_200_000L)
            return null

        // A fix counts as fresh only if it is at most two hours old; if the last confirmed update
        // is under a day old, the cheaper low power priority is used.
        val location = getFreshLocation(context, age < 86_400_000L, now - 7_200_000L)

        if (location == null)
        {
            // No location for more than two weeks: turn the dynamic location off, unless the battery saver is the cause
            if (age > 1_209_600_000L && lastUpdate != 0L)
            {
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
                if (!(powerManager != null && powerManager.isPowerSaveMode))
                    settings.disableDynamicLocation()
            }
            return null
        }

        // A fix older than the last confirmed update adds nothing and is ignored.
        if (location.time < lastUpdate)
            return null

        val distance = FloatArray(1)
        Location.distanceBetween(weatherLocation.latitude.toDouble(), weatherLocation.longitude.toDouble(),
                location.latitude, location.longitude, distance)

        // Closer than 50 km: keep the current place, but remember that it has been confirmed
        if (distance[0] < 50_000f)
        {
            // Storing now restarts the two hour wait even though the place is kept, so the device
            // is not asked again on the next refresh.
            preferences.edit {putLong("dralalio.launcher.key.WEATHER_LOCATION_TIMESTAMP", now)}
            return null
        }

        return location
    }

    fun setCachedForecast(forecast: PrecipitationSummary?)
    {
        cachedForecast = forecast
        updateCallback.requestLocationUpdate()
    }

    fun requestLocationUpdate()
    {
        onboardingManagerLazy.value.actionDispatcher.dispatch(OnboardingType.ENTER_LOCATION, this)
    }

    fun OnLocationChanged()
    {
        // The old forecast belongs to the old place, so it is dropped at once and the disk cache
        // is cleared before the new fetch starts.
        setCurrentWeather(null)

        scope.launch {
            withContext(Dispatchers.IO)
            {
                weatherCacheLazy.value.clear()
            }

            scheduleRefresh()
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?)
    {
        when (key)
        {
            "dralalio.launcher.key.WEATHER_LOCATION_LONG" ->
            {
                // Only a saved place that differs from the one last fetched counts as a change.
                if ((settings.savedLocation != lastLocation))
                {
                    OnLocationChanged()
                    requestLocationUpdate()
                }
            }
            // The language was reset to automatic, so it has to be detected again.
            "dralalio.launcher.key.WEATHER_LANGUAGE" ->
            {
                // Only a removed value means automatic detection; choosing a specific language
                // does not trigger a refresh.
                if (settings.prefs.getString("dralalio.launcher.key.WEATHER_LANGUAGE", null) == null)
                    OnLocationChanged()
            }
            "dralalio.launcher.key.USE_METRIC_UNITS" ->
            {
                currentWeather?.also()
                {
                    // Switching units needs no new fetch; the stored timeline is converted and the
                    // summary rebuilt.
                    it.metric = settings.usesMetricUnits
                    setCachedForecast(it.summaryAt(System.currentTimeMillis()))
                }
            }
        }
    }

    /**
     * Schedules a refresh of the value of currentWeather.
     */
    fun scheduleRefresh()
    {
        // While updateAvailable is set, no weather refresh is started.
        if (lazyRefreshState.value.updateAvailable)
            return

        settings.savedLocation?.also { weatherLocation ->

            refreshJob?.cancel()
            refreshJob = scope.launch {

                // Up to 10 retries, waiting from 2 seconds up to 10 minutes between them.
                val weather = HomeActions.retryWithBackoff(maxAttempts = 10, initialDelayMillis = 2_000L, maxDelayMillis = 600_000L, shouldRetry = ::ConnectionErrorMapper)
                {
                    fetchWeatherData(this@WeatherLocationUpdater, weatherLocation)
                }

                val now = System.currentTimeMillis()

                if (weather != null)
                {
                    setCurrentWeather(weather)

                    // Wait at least an hour before the next update.
                    if (now > nextUpdateTime)
                        nextUpdateTime = now + (60L * 60 * 1000)
                }
                else
                {
                    currentWeather?.also()
                    {
                        // If the weather is too old (12 hours is still reasonable), just pretend we don't have it.
                        if (now > it.timestamp + (12L * 60 * 60 * 1000))
                            setCurrentWeather(null)
                    }

                    // The weather could not be fetched. Try again in an hour.
                    nextUpdateTime = now + (60L * 60 * 1000)
                }
            }
        }
                ?: requestLocationUpdate()
    }

    override fun onTick(now: Long)
    {
        maybeRefreshWeather(now, false)
    }

    /**
     * Returns a location that is not older than minTime: the last known one, or else a new one if the battery saver
     * is off.
     */
    suspend fun getFreshLocation(context: Context, recentlyUpdated: Boolean, minTime: Long): Location?
    {
        val client = withContext(Dispatchers.IO)
        {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS)
                LocationServices.getFusedLocationProviderClient(context)
            else
                null
        }
            ?: return null

        // Both success and failure resume the coroutine, so it never stays suspended; a missing
        // permission also gives null.
        val knownLocation = suspendCoroutine<Location?> { continuation ->
            try
            {
                client.lastLocation
                    .addOnSuccessListener { continuation.resume(it) }
                    .addOnFailureListener { continuation.resume(null) }
            }
            catch (e: SecurityException)
            {
                continuation.resume(null)
            }
        }

        // A recent enough last known location avoids switching on a location provider.
        knownLocation?.takeIf { it.time >= minTime }?.let { return it }

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null && powerManager.isPowerSaveMode)
            return null

        // If no fix arrives within 16 seconds the result is null.
        val currentLocation = withTimeoutOrNull(16_000L)
        {
            suspendCancellableCoroutine<Location?> { continuation ->
                val priority = if (recentlyUpdated)
                    LocationRequest.PRIORITY_LOW_POWER
                else
                    LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

                try
                {
                    // One update at the chosen priority stands for the current location; the
                    // request is removed once it arrives or the wait is cancelled.
                    val request = LocationRequest.create().setPriority(priority).setInterval(0L).setNumUpdates(1)
                    val callback = object : LocationCallback()
                    {
                        override fun onLocationResult(result: LocationResult)
                        {
                            client.removeLocationUpdates(this)
                            if (continuation.isActive)
                                continuation.resume(result.lastLocation)
                        }
                    }
                    client.requestLocationUpdates(request, callback, Looper.getMainLooper())
                        .addOnFailureListener { if (continuation.isActive) continuation.resume(null) }
                    continuation.invokeOnCancellation { client.removeLocationUpdates(callback) }
                }
                catch (e: SecurityException)
                {
                    continuation.resume(null)
                }
            }
        }

        // A new fix is checked against minTime as well.
        return currentLocation?.takeIf { it.time >= minTime }
    }

    override fun accepts(type: OnboardingType): Boolean
    {
        // Only the ENTER_LOCATION prompt is handled; any other type throws.
        require (type == OnboardingType.ENTER_LOCATION)
        // The prompt shows only while weather is enabled and no place is saved.
        return (settings.isWeatherEnabled && (settings.savedLocation == null))
    }

    override fun getItemInfo(type: OnboardingType, categoryFlags: Prompt.Builder): Prompt
    {
        require (type == OnboardingType.ENTER_LOCATION)
        return Prompt(categoryFlags, R.string.weather_enter_location,
                icon = R.drawable.ic_location_on_24dp,
                buttonAction = { _, _ -> settings.showWeatherDialog()})
    }

    init
    {
        // The cached forecast is loaded before the listeners are registered, so the first refresh
        // check already sees it and may skip a fetch.
        scope.launch {

            // Load the stored forecast in the background
            withContext(Dispatchers.IO)
            {
                weatherCacheLazy.value.load()
            }?.also()
            {
                setCurrentWeather(it)
            }

            // The check keeps a repeated setup from adding this listener twice.
            if (!locationListeners.listeners.contains(this@WeatherLocationUpdater))
                locationListeners.listeners.add(this@WeatherLocationUpdater)

            preferences.registerOnSharedPreferenceChangeListener(this@WeatherLocationUpdater)
            requestLocationUpdate()

            maybeRefreshWeather(System.currentTimeMillis(), false)
        }
    }

    interface RefreshListener
    {
        fun scheduleRefresh()
    }

    /** A view that shows the weather and draws it again when it changes. */
    interface TickListener
    {
        fun refresh()
    }


    /** The forecast currently held, or null before one was loaded or fetched. */
    val timeline: WeatherTimeline? get() = currentWeather

    /** What the forecast says for now, as the at-a-glance tile shows it; null without one. */
    val forecast: PrecipitationSummary? get() = cachedForecast
}
