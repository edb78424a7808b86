/*
 * Turns a widget pin request into a placed widget. The request's provider info is wrapped and
 * handed to the widget manager's pinWidget, and a non-null result leads to the request being
 * accepted and the home screen being opened with a fade-out. AddWidgetCoroutine runs addWidget as
 * a suspending lambda and ignores its scope.
 */
package app.launcher

import android.app.ActivityOptions
import android.appwidget.AppWidgetManager
import android.content.Intent
import dralalio.launcher.shortcut.AddItemActivity

/**
 * Pins the requested widget, accepts the pin request with the new widget id
 * and returns to the home screen.
 */
suspend fun addWidget(activity: AddItemActivity) {
    // A null provider info ends the call with nothing pinned or accepted.
    val info = activity.pinItemRequest!!.getAppWidgetProviderInfo(activity) ?: return
    val info1 = WidgetPinData(activity.launcherComponent!!, 0, info)
    // previewSize converts minHeight from pixels to dp: 320 px at density 2.0 gives 160.
    val options = activity.launcherComponent!!.widgetManager.pinWidget(
        info = info1,
        previewSize = (info.minHeight / activity.resources.displayMetrics.density).toInt(),
        options = activity.widgetOptions,
        container = false,
        host = activity,
    )

    // A null result leaves the request unaccepted and starts nothing.
    if (options != null) {
        val widgetId = options.widgetType
        activity.finishOnPause = true

        // The id must be in the bundle before accept, which receives that same bundle; if
        // widgetOptions is null, accept gets null.
        activity.widgetOptions?.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        activity.pinItemRequest!!.accept(activity.widgetOptions)
        activity.startActivity(
            Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .setPackage(activity.packageName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
            ActivityOptions.makeCustomAnimation(
                activity,
                /* enterResId = */ 0,
                android.R.anim.fade_out
            ).toBundle()
        )
    }
}

/** [addWidget] as the body of a coroutine that PinConfirmAction launches. */
class AddWidgetCoroutine(
    private val activity: AddItemActivity,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = addWidget(activity)
}
