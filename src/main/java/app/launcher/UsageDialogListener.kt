package app.launcher

import android.os.Bundle
import dralalio.launcher.dialog.DialogButton

/**
 * Told when the weekly usage dialog closes: logs which button closed it together with the week's
 * [count] of app opens.
 */
internal class UsageDialogListener(val host: UsageStatsLoader, val count: Int) : (DialogScope, DialogButton) -> Unit {
    override fun invoke(dialog: DialogScope, button: DialogButton) {
        val bundle = Bundle()
        bundle.putInt("count", count)
        bundle.putString("button", button.name)
        host.appContainer.analytics.logEvent("weekly_usage_dialog_closed", bundle)
    }
}
