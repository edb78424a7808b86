package dralalio.launcher.usage

import android.content.Context
import android.content.SharedPreferences
import android.database.SQLException
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.launcher.AppEntry2
import app.launcher.ClockPresenter
import app.launcher.DataItem
import app.launcher.DialogBuilderHelper
import app.launcher.HttpClient
import app.launcher.IntentShortcutItem
import app.launcher.ItemKey
import app.launcher.ItemRepository
import app.launcher.UsageId
import b.UsageReportManager
import app.launcher.WidgetResizeItem
import app.launcher.logError
import dralalio.launcher.backend.model.common.UsageReport
import dralalio.launcher.notification.NotificationListener
import dralalio.launcher.savesystem.Database
import dralalio.launcher.util.ServerConnectionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.LinkedHashMap
import java.util.UUID

class UsageReportUploadWorker(
	context: Context,
	workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams), KoinComponent {
	val usageTimerLazy = inject<UsageReportManager>()
	val appInfoLazy = inject<ClockPresenter>()
	val databaseLazy = inject<Database>()
	val usageStoreLazy = inject<ItemRepository>()
	val settingsLazy = inject<DialogBuilderHelper>()
	val httpClientLazy = inject<HttpClient>()
	val preferencesLazy = inject<SharedPreferences>()

	private val usageTimer: UsageReportManager get() = usageTimerLazy.value
	fun getDatabase() = databaseLazy.value

	/**
	 * Only widgets and shortcuts with flag bit 4 set report a URL; apps and every other item type
	 * report null.
	 */
	fun getItemUrl(item: DataItem): String? = when (item) {
		is AppEntry2 -> null
		is WidgetResizeItem -> item.resizeHelper.component.flattenToString()
		is IntentShortcutItem -> if ((item.flags and 4) == 4) item.shortcutId else null
		else -> null
	}

	override suspend fun doWork(): Result {
		return withContext(Dispatchers.IO) {
			if (!usageTimer.isAdvancedUsageAnalyticsEnabled()) {
				return@withContext Result.failure()
			}
			val startTime = preferencesLazy.value.getLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", 0L)
			if (startTime == 0L) {
				return@withContext Result.failure()
			}
			val currentRunStartTime = System.currentTimeMillis()

			// When the stored start time is not yet in the past, nothing is gathered or sent, but
			// the next report time is still reset below.
			if (currentRunStartTime > startTime) {
				// The window is inclusive of startTime and stops one millisecond before this run,
				// so the next window, starting at currentRunStartTime, does not overlap it.
				val endTime = currentRunStartTime - 1
				val usageId = UsageId(preferencesLazy.value).usageId.toString()

				// index every known item by its key so stored events can be resolved to items
				val itemRepository = usageStoreLazy.value
				val map = LinkedHashMap<ItemKey, DataItem>()
				// Locked on the repository so the app, widget and shortcut lists cannot change
				// while being indexed; a later list overwrites an earlier entry with the same key.
				synchronized(itemRepository) {
					for (appEntry in itemRepository.apps) {
						if (appEntry == null) {
							continue
						}

						map[appEntry.itemKey] = appEntry
					}
					for (widget in itemRepository.widgets) {
						map[widget.itemKey] = widget
					}
					for (shortcut in itemRepository.intentShortcuts) {
						val item = shortcut
						map[item.itemKey] = item
					}
				}

				// Stored events whose key matches no current item are dropped, because the package
				// name comes from the item.
				val feed = getDatabase().screenshotDao().getBetween(startTime, endTime).mapNotNull { entity ->
					map[entity.infoId]?.let { item ->
						UsageReport.FeedEntry(
							item.appInfo.packageName,
							getItemUrl(item),
							entity.infoId.id,
							entity.type,
							entity.group,
							entity.flags
						)
					}
				}

				val playtimeData = getDatabase().playtimeDao().getBetween(startTime, endTime).mapNotNull { entity ->
					map[entity.itemKey]?.let { item ->
						UsageReport.Launch(
							item.appInfo.packageName,
							getItemUrl(item),
							entity.itemKey.id,
							entity.type,
							entity.group,
							entity.sessionId,
							entity.timestamp
						)
					}
				}

				val notifications = getDatabase().profileDao().getBetween(startTime, endTime).map {
					UsageReport.Notification(
						it.packageName,
						it.channelId,
						it.category,
						it.postTime,
						it.removalTime,
						it.removeReason,
						!it.hasFlagBit0,
						it.hasFlagBit7,
						it.flags
					)
				}

				val activities = getDatabase().activityDao().getBetween(startTime, endTime).map {
					UsageReport.Activity(it.type, it.packageName, it.className, it.startTime, it.endTime)
				}

				val surveyData = getDatabase().cheatDao().getBetween(startTime, endTime).map {
					UsageReport.SurveyResult(
						it.surveyId,
						it.questionId,
						it.answer,
						it.comment,
						it.version,
						it.timestamp
					)
				}

				// bit 1: premium membership active, bit 2: notification listener connected
				val notificationsEnabled = NotificationListener.getInstance()?.isListenerConnected == true
				// Status example: premium with the listener connected gives 1 or 2 = 3; neither
				// gives 0.
				var status = if (settingsLazy.value.getState().proUnlocked) 1 else 0
				if (notificationsEnabled) {
					status = status or 2
				}

				val report = UsageReport(
					usageId,
					497, // app version code
					currentRunStartTime,
					startTime,
					currentRunStartTime,
					appInfoLazy.value.timeZoneOffset,
					status,
					feed,
					playtimeData,
					notifications,
					activities,
					surveyData
				)

				val sent = upload(report, endTime)

				// A failed upload returns before the next report time is set, so the retry covers
				// the same window again.
				if (!sent) {
					return@withContext Result.retry()
				}
			}

			// Reached on success and when the window was empty; the next window starts at this
			// run's start time.
			usageTimer.setNextUsageReportTime(currentRunStartTime)

			Result.success()
		}
	}

	private fun upload(
		report: UsageReport,
		endTime: Long
	): Boolean {
		try {
			val httpClient = httpClientLazy.value
			val request = httpClient.postJson("https://reports.example/api/usage-report", report, UsageReport.serializer(), false)
			httpClient.execute(request)
		} catch (e: ServerConnectionException) {
			return false
		}

		// Only the feed events are pruned after a successful upload; a failed delete is logged and
		// the upload still counts as sent.
		try {
			getDatabase().screenshotDao().deleteOlderThan(endTime)
		} catch (e: SQLException) {
			logError(e)
		}
		return true
	}
}

/** The app an item belongs to, whose package a usage report names. */
private val DataItem.appInfo: app.launcher.ActivityTarget
	get() = host
