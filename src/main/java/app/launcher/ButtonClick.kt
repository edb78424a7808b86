package app.launcher

import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import dralalio.launcher.R

/**
 * Opens a calendar row's event in the calendar app, at the time of the occurrence shown. As with
 * the "create event" button, the adapter then listens for the home screen coming back so the
 * agenda is reloaded with whatever was changed there.
 */
class ButtonClick(
    private val item: CalendarTileAdapter.EventTile,
    private val holder: CalendarTileAdapter.EventViewHolder,
    private val adapter: CalendarTileAdapter,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context = adapter.context
        val event = item.event
        val intent = Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.id))
        intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.start)
        intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end)
        IntentUtils.addLaunchFlags(intent, false)
        // The launch animation starts from the clicked row.
        val options = ActivityOptionsHelper.makeOptions(holder.itemView) ?: ActivityOptionsHelper.makeDefaultOptions(context)
        try {
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
        }
        CalendarTileAdapter.registerRefreshListener(adapter)
    }
}
