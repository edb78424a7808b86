/*
 * Keeps the launcher's wellbeing usage features in step with preferences and app-list changes. The
 * constructor registers this manager for resume callbacks, home model visits and preference
 * changes, then decides whether to raise the phone overuse survey prompt. A resume at least two
 * hours after the last check, or any feed dispatch that adds or removes items, recounts high usage
 * in the background and refreshes the home model's low node. Flipping the advanced analytics
 * preference either reschedules reporting or regenerates the usage id and cancels the upload work.
 * The same survey flag answers the onboarding prompt queries.
 */
package b

import app.launcher.*
import app.launcher.Preferences

import app.launcher.DataItem

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.WorkManager
import dralalio.launcher.R
import dralalio.launcher.backend.model.common.TakeoutRequestErrorResponse
import dralalio.launcher.backend.model.common.TakeoutRequestOkResponse
import dralalio.launcher.dialog.DialogManager
import dralalio.launcher.model.HomeActivityLifecycleCallbacks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Request as HttpRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every collaborator is passed in except the dialog manager, which comes from Koin through
 * inject(); homeActivityController is only read during init and is not kept as a field.
 */
class UsageReportManager(
    private val context: Context,
    private val scope: CoroutineScope,
    private val prefs: SharedPreferences,
    private val settings: Preferences2,
    private val usageStatsSource: PermissionChecker,
    private val usageReportRepository: UsageReportRepository,
    private val usageStatsDao: PurchaseManager2,
    private val homeViewModel: NodeTree,
    private val eventBus: ActionDispatcher,
    private val analytics: AnalyticsManager,
    homeActivityController: HomeActivityController,
) : AbstractEventDispatcher(
    intArrayOf(9), false,
), ResumeCallback, SharedPreferences.OnSharedPreferenceChangeListener, AppItemSource, KoinComponent {
    companion object {
        // 2 hr
        private const val LAST_CHECK_THRESHOLD = 2 * 60 * 60 * 1000
    }

    private val deps: DialogManager by inject()
    /**
     * Wall-clock milliseconds when updateHighUsageCount last ran; zero means never, so the first
     * onResume always recounts.
     */
    var lastCheckTime: Long = 0

    init {
        val homeActivityLifecycleCallbacks: HomeActivityLifecycleCallbacks = homeActivityController.lifecycleCallbacks
        // The contains check keeps this manager from being added to the callback list twice.
        if (!homeActivityLifecycleCallbacks.callbacks.contains(this)) {
            homeActivityLifecycleCallbacks.callbacks.add(this)
        }
        homeViewModel.visitors.add(this)
        prefs.registerOnSharedPreferenceChangeListener(this)
        // The survey flag defaults to true when unset. When its key is missing, it is stored as
        // the current analytics setting (false unless enabled), and the setter dispatches the
        // prompt itself; otherwise the prompt is dispatched unless disable_phone_overuse_survey is
        // exactly true, so a null setting still dispatches.
        if (shouldShowPhoneOveruseSurvey()) {
            if (!prefs.contains("dralalio.launcher.key.SHOW_PHONE_OVERUSE_SURVEY")) {
                setShowPhoneOveruseSurvey(isAdvancedUsageAnalyticsEnabled())
            } else if (settings.getBoolean("disable_phone_overuse_survey") != true) {
                eventBus.dispatch(OnboardingType.WELLBEING_PHONE_OVERUSE_SURVEY, this)
            }
        }
    }

    fun shouldShowPhoneOveruseSurvey(): Boolean {
        return prefs.getBoolean("dralalio.launcher.key.SHOW_PHONE_OVERUSE_SURVEY", true)
    }

    fun setShowPhoneOveruseSurvey(showSurvey: Boolean) {
        Preferences.putBoolean(prefs, "dralalio.launcher.key.SHOW_PHONE_OVERUSE_SURVEY", showSurvey)
        eventBus.dispatch(OnboardingType.WELLBEING_PHONE_OVERUSE_SURVEY, this)
    }

    override fun onResume() {
        // With lastCheckTime at 1,000,000 ms, a resume at 8,199,999 skips the recount and one at
        // 8,200,000 runs it, since the threshold is 7,200,000 ms.
        if (System.currentTimeMillis() - lastCheckTime >= LAST_CHECK_THRESHOLD) {
            updateHighUsageCount()
        }
    }

    override fun onPause() {
    }

    private suspend fun loadItems(): UsageStatsLoader.UsageResult {
        return UsageStatsLoader().loadItems()
    }

    fun updateHighUsageCount() {
        // Stamping before launching means resumes within two hours of this call skip the recount
        // even while the load is still running; dispatch calls ignore this stamp.
        lastCheckTime = System.currentTimeMillis()
        scope.launch {
            val (names, count) = loadItems()
            prefs.edit {
                putInt("dralalio.launcher.key.HIGH_USAGE_COUNT_v2", count)
            }
            homeViewModel.lowNode.setItems(names, false)
            // Erasing and then storing the records runs in its own coroutine after the count and
            // low-node items are written, with a fresh RecordTintLoader for each step over the
            // same home model.
            scope.launch {
                RecordTintLoader(homeViewModel).eraseRecords()
                RecordTintLoader(homeViewModel).storeRecords()
            }
        }
    }

    override fun dispatch(
        feedType: Feed,
        prevData: List<DataItem>,
        newData: List<DataItem>,
        added: Collection<DataItem>,
        removed: Collection<DataItem>,
        extrasUpdated: Boolean,
    ) {
        // Only membership changes trigger a recount; a dispatch with only extrasUpdated or
        // reordered items leaves the count alone.
        if (added.isNotEmpty() || removed.isNotEmpty()) {
            updateHighUsageCount()
        }
    }

    fun isAdvancedUsageAnalyticsEnabled(): Boolean {
        return prefs.getBoolean("dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", false)
    }

    fun setAdvancedUsageAnalyticsEnabled(enabled: Boolean) {
        Preferences.putBoolean(prefs, "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED", enabled)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences,
        key: String?,
    ) {
        // Only the advanced analytics key is handled; other keys and a null key match nothing and
        // have no effect.
        when (key) {
            "dralalio.launcher.key.ADVANCED_USAGE_ANALYTICS_ENABLED" -> {
                if (isAdvancedUsageAnalyticsEnabled()) {
                    // Turning analytics on reschedules reporting with delay set to false and logs
                    // the change.
                    UsageScheduler.reschedule(
                        usageReportManager = this,
                        context = context,
                        delay = false,
                    )
                    analytics.logEvent("usage_analytics_enabled")
                } else {
                    // Turning it off regenerates the usage id, cancels both named unique works,
                    // and clears the survey flag, which dispatches the survey onboarding type
                    // again.
                    UsageId(sharedPreferences).regenerateId()
                    WorkManager.getInstance(context).run {
                        cancelUniqueWork("CustomIconUploadWork.OneTime")
                        cancelUniqueWork("UsageReportUploadWork.Weekly")
                    }
                    if (shouldShowPhoneOveruseSurvey()) {
                        setShowPhoneOveruseSurvey(false)
                    }
                    analytics.logEvent("usage_analytics_disabled")
                }
            }
        }
    }

    fun setNextUsageReportTime(time: Long) {
        // The core-ktx edit helper applies the change asynchronously by default rather than
        // committing it.
        prefs.edit {
            putLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", time)
        }
    }

    // Asks the backend for a data takeout of the usage data stored under this device's usage id.
    suspend fun requestTakeout(): TakeoutRequestOkResponse {
        // The token is built from the UTF-8 bytes of the usage id on the Default dispatcher, and
        // the same id forms the last path segment of the URL.
        val usageId = UsageId(prefs).toString()
        val apiToken = withContext(Dispatchers.Default) {
            ApiTokenGenerator.generate(usageId.toByteArray(Charsets.UTF_8))
        }
        val request = HttpRequest.Builder().apply {
            url("https://launcher-api.example/api/request-takeout/$usageId")
            header("X-NIAGARA-APITOKEN", apiToken.value)
        }.build()
        // The repository call runs on the IO dispatcher. A success body decodes to
        // TakeoutRequestOkResponse; an error body is decoded and thrown as
        // TakeoutRequestException, so callers must catch it to read the error. A body that fails
        // to decode throws the serialization exception instead.
        return withContext(Dispatchers.IO) {
            usageReportRepository.execute(
                request,
                ResponseParser { body: String ->
                    Json.decodeFromString(TakeoutRequestOkResponse.serializer(), body)
                },
                ErrorResponseParser { body: String ->
                    throw TakeoutRequestException(
                        Json.decodeFromString(TakeoutRequestErrorResponse.serializer(), body)
                    )
                },
            )
        }
    }

    override fun accepts(onboardingType: OnboardingType): Boolean {
        // Any other onboarding type fails require with IllegalArgumentException.
        require(onboardingType == OnboardingType.WELLBEING_PHONE_OVERUSE_SURVEY)
        return shouldShowPhoneOveruseSurvey()
    }

    override fun getItemInfo(onboardingType: OnboardingType, scope: Prompt.Builder): Prompt {
        require(onboardingType == OnboardingType.WELLBEING_PHONE_OVERUSE_SURVEY)
        // The button launches WeeklyUsageDialog.show in a coroutine on the prompt builder's scope
        // rather than showing it inline.
        return Prompt(
            scope,
            text = R.string.survey_arrived,
            buttonLabel = R.string.button_show,
            icon = R.drawable.ic_lotus,
            buttonAction = { _, _ ->
                val promptScope = scope.scope
                val dialog = WeeklyUsageDialog(promptScope)
                promptScope.launch {
                    dialog.show()
                }
            },
        )
    }

    val isUsageReportUploadEnabled: Boolean
        get() {
            // Upload needs all three conditions, checked in order with short-circuiting; a null
            // allow_usage_report_upload setting counts as off.
            return isAdvancedUsageAnalyticsEnabled() &&
                    analytics.isAnalyticsEnabled() &&
                    settings.getBoolean("allow_usage_report_upload") == true
        }

    /**
     * Carries the decoded error body so callers of requestTakeout can inspect the backend's error
     * response.
     */
    class TakeoutRequestException(val response: TakeoutRequestErrorResponse) : Exception()

    /** Whether a network that reaches the internet is connected now. */
    fun isNetworkAvailable(): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        /**
         * No active network, or one with no reported capabilities, yields false.
         */
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
