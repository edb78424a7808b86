/*
 * Runs a suspend check and, when it returns false, opens the system app-details settings screen
 * for this app's package, turning launch failures into a toast or an error report.
 */
package app.launcher

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import dralalio.launcher.R

class LaunchBlock(private val block: suspend () -> Boolean, private val checker: PermissionChecker, private val appContext: DialogScope) {

    suspend operator fun invoke() {
        if (!block()) {
            val activity = checker.context
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", "dralalio.launcher", null))
            IntentUtils.addLaunchFlags(intent, false)
            intent.sourceBounds = null
            // With no anchor view, options are requested for null and fall back to the defaults
            // for the activity.
            val options = ActivityOptionsHelper.makeOptions(null) ?: ActivityOptionsHelper.makeDefaultOptions(activity)

            try {
                activity.startActivity(intent, options)
            } catch (ex: ActivityNotFoundException) {
                ToastHelper.show(activity, R.string.error_app_not_available)
            } catch (ex: Exception) {
                ErrorReporter.report(activity, R.string.error_unknown, ex)
            }
        }
        // Reached on both branches once block returns, so the dialog scope closes whether or not
        // settings were opened.
        appContext.dismiss()
    }
}
