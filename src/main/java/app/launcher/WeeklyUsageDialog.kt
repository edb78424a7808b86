/*
 * Counts usage records for the seven days ending now, then queues a dialog that shows that count
 * and passes it to its close listener. The secondary constructor accepts any coroutine scope and
 * uses an ActionScope from Koin when the scope given is not one.
 */
package app.launcher

import kotlinx.coroutines.withContext

import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManager
import java.util.Calendar
import kotlinx.coroutines.Dispatchers

internal class WeeklyUsageDialog(private val host: UsageStatsLoader) {
    suspend fun show() {
        val instance = Calendar.getInstance()
        val endTime = instance.timeInMillis
        // Reading endTime before moving the calendar back keeps the window ending at the current
        // moment.
        instance.add(Calendar.DAY_OF_YEAR, -7)
        val startTime = instance.timeInMillis

        // The DAO query runs on the IO dispatcher, and show suspends until the count returns.
        val count = withContext(Dispatchers.IO) {
            host.database.usageDao().countUsage(startTime, endTime)
        }
        // The dialog is queued behind pending dialogs, without clearing them or showing it at
        // once.
        DialogManager.enqueueNewDialog(
            dialogManager = host.dialogManager,
            immediately = false,
            clearQueue = false,
            dialogLevel = 0,
            prepare = { builder ->
                builder.setTitle(R.string.survey_phone_overuse_whats_this)
                builder.contentView = R.layout.usage_dialog
                builder.message = UsageMessage(count)
                builder.setOnClosed(UsageDialogListener(host, count))
            },
            dialogId = DIALOGID
        )
    }

    private companion object {
        const val DIALOGID = 7
    }

    // For a prompt, whose scope is the launcher's action scope.
    constructor(scope: kotlinx.coroutines.CoroutineScope) :
        this(UsageStatsLoader(scope as? ActionScope ?: org.koin.core.context.GlobalContext.get().get<ActionScope>()))
}
