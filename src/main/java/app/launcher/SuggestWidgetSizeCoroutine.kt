/*
 * Reads the display's full real size and offers it to the wallpaper manager as its desired
 * dimensions, logging a runtime exception instead of throwing it.
 */
package app.launcher

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

fun SyncService.suggestWidgetSize() {
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val point = Point()
    wm.defaultDisplay.getRealSize(point)
    try {
        wallpaperManager.suggestDesiredDimensions(point.x, point.y)
    } catch (e: RuntimeException) {
        ErrorLogger.logException(e, null)
    }
}
