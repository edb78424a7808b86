package app.launcher

import android.os.Bundle
import dralalio.launcher.dialog.DialogButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Told when the weekly usage dialog closes: logs which button closed it together with the week's
 * [count] of app opens, then asks the phone overuse survey about the week's phone use (the stored
 * sessions' time).
 */
internal class UsageDialogListener(val host: UsageStatsLoader, val count: Int) : (DialogScope, DialogButton) -> Unit {
    override fun invoke(dialog: DialogScope, button: DialogButton) {
        val bundle = Bundle()
        bundle.putInt("count", count)
        bundle.putString("button", button.name)
        host.appContainer.analytics.logEvent("weekly_usage_dialog_closed", bundle)
        host.appContainer.launch {
            val end = System.currentTimeMillis()
            val usageMillis = withContext(Dispatchers.IO) {
                host.database.usageDao().getUsageList(end - 7L * 24 * 60 * 60 * 1000, end).sumOf { it.duration }
            }
            OverusePromptAction(usageMillis, host, null).invoke(this, null)
        }
    }
}
