package app.launcher

import android.view.View
import dralalio.launcher.R
import kotlin.time.DurationUnit

/**
 * The usage dialog's "top apps" button: closes the usage dialog through its [token] and shows the
 * [topApps] of [year], one line each with its opens and estimated time.
 */
internal class TopAppsButtonAction(
    val loader: UsageStatsLoader,
    val year: Int,
    val topApps: List<UsageStatsLoader.TopAppInfo>,
    val token: DismissToken,
) : (DialogScope, View) -> Unit {

    override fun invoke(dialog: DialogScope, view: View) {
        token.dialog = dialog
        token.dismiss()
        val context = loader.context
        val lines = topApps.joinToString("\n") { app ->
            context.getString(
                R.string.dialog_usage_top_app,
                app.itemInfo.title,
                app.openCount,
                app.estimatedDuration.toLong(DurationUnit.MINUTES),
            )
        }
        loader.dialogManager.enqueueNewDialog(buildDialog = {
            title = context.getString(R.string.dialog_usage_top_apps_title, year)
            message = lines
        })
    }
}
