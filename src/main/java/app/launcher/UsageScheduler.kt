package app.launcher

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import b.UsageReportManager
import dralalio.launcher.usage.UsageReportUploadWorker
import java.util.concurrent.TimeUnit

/** Schedules the weekly upload of the usage report while advanced usage analytics are on. */
object UsageScheduler {

    /**
     * Enqueues the weekly upload work, replacing a scheduled one; with delay the first run waits a
     * week, else it may run as soon as a network is there. With analytics off the work is
     * cancelled instead.
     */
    @JvmStatic
    fun reschedule(usageReportManager: UsageReportManager, context: Context, delay: Boolean) {
        val workManager = WorkManager.getInstance(context)
        if (!usageReportManager.isAdvancedUsageAnalyticsEnabled()) {
            workManager.cancelUniqueWork("UsageReportUploadWork.Weekly")
            return
        }
        // The first report covers the time from the opt-in on.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        if (prefs.getLong("dralalio.launcher.key.NEXT_USAGE_REPORT_TIME", 0L) == 0L) {
            usageReportManager.setNextUsageReportTime(System.currentTimeMillis())
        }
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val builder = PeriodicWorkRequestBuilder<UsageReportUploadWorker>(7, TimeUnit.DAYS)
            .setConstraints(constraints)
        if (delay) {
            builder.setInitialDelay(7, TimeUnit.DAYS)
        }
        workManager.enqueueUniquePeriodicWork(
            "UsageReportUploadWork.Weekly",
            ExistingPeriodicWorkPolicy.REPLACE,
            builder.build(),
        )
    }
}
