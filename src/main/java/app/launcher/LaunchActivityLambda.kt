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
        openCalendarAt(adapter, view, item.time)
    }
}

/**
 * Opens the calendar app at [time] from [view]; appointments added there show up once the tiles
 * refresh.
 */
internal fun openCalendarAt(adapter: CalendarTileAdapter, view: View, time: Long) {
    val context = adapter.context
    val uri = CalendarContract.CONTENT_URI.buildUpon().appendPath("time")
    ContentUris.appendId(uri, time)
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
    CalendarTileAdapter.registerRefreshListener(adapter)
}
