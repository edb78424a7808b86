package app.launcher

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import dralalio.launcher.R

/**
 * The compact calendar's "show appointments" button: opens the calendar app at the current time,
 * where the day's appointments are listed.
 */
class ShowAppointmentsAction(private val adapter: CalendarTileAdapter) : (View) -> Unit {
    override fun invoke(view: View) {
        val context = adapter.context
        val uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
        ContentUris.appendId(uri, adapter.now)
        val intent = Intent(Intent.ACTION_VIEW).setData(uri.build())
        IntentUtils.addLaunchFlags(intent, false)
        val options = ActivityOptionsHelper.makeOptions(view) ?: ActivityOptionsHelper.makeDefaultOptions(context)
        try {
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
        }
        // Appointments added in the calendar app show up once the tiles refresh.
        CalendarTileAdapter.registerRefreshListener(adapter)
    }
}
