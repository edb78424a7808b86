package app.launcher

import android.content.ActivityNotFoundException
import android.content.Context
import android.view.View
import dralalio.launcher.R
import org.koin.core.component.get

/**
 * Click handling for tiles.
 */
class TileClickHandler(

    /**
     * The launcher state that, among others, contains the intent helper.
     */
    private val state: CalendarTileAdapter,

    /**
     * The context used to start activities and show errors.
     */
    private val context: Context

) {

    /**
     * Launches the app that is associated with the given [DayHeaderTile].
     */
    val onClick: (View, CalendarTileAdapter.DayHeaderTile) -> Unit = { v, tile ->
        val intent = state.state.get<CalendarEvents>()
            .buildViewIntent(tile.time)

        IntentUtils.addLaunchFlags(intent, false)
        val options = ActivityOptionsHelper.makeOptions(v)
            ?: ActivityOptionsHelper.makeDefaultOptions(context)
        try {
            // The options come from the clicked view when possible, otherwise a fallback built
            // from the context.
            context.startActivity(intent, options)
        } catch (e: ActivityNotFoundException) {
            // A missing target app gets a short toast; any other failure opens an error dialog
            // holding the exception.
            ToastHelper.show(context, R.string.error_app_not_available, context, 0)
        } catch (e: Exception) {
            ErrorReporter.report(context, R.string.error_unknown, context, 0, e, null)
        }

        refresh()
    }

    /**
     * Runs the action of the given [CalendarTileAdapter.InsertEventAction] with the clicked view.
     */
    val onActionClick: (View, CalendarTileAdapter.InsertEventAction) -> Unit = { v, tile ->
        tile.onClick(v)
    }

    /**
     * Requests a refresh of the tiles.
     */
    private fun refresh() {
        // This runs whether or not the launch succeeded, so tiles are refreshed after every click.
        CalendarTileAdapter.registerRefreshListener(state)
    }
}
