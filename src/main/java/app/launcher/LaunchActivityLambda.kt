package app.launcher

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import dralalio.launcher.R

/**
 * A day header's click: opens the calendar app at the header's day, where that day's
 * appointments are listed.
 */
class LaunchActivityLambda(private val adapter: CalendarTileAdapter) : (View, CalendarTileAdapter.DayHeaderTile) -> Unit {
    override fun invoke(view: View, item: CalendarTileAdapter.DayHeaderTile) {
        val context = adapter.context
        val uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
        ContentUris.appendId(uri, item.time)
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
