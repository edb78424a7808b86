/*
 * Loads the icon and label for a pin request's widget on the IO dispatcher, then sets them on the
 * given views back on the caller's context. For the icon, it first tries a bitmap drawn from the
 * RemoteViews preview in the request extras, sized to the provider's minimum dimensions. If that
 * is missing, it uses the provider's preview image, and then the provider's icon.
 */
package dralalio.launcher.shortcut

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.widget.FrameLayout
import android.widget.RemoteViews
import android.widget.TextView
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.launcher.ItemComponent
import app.launcher.BitmapDrawableWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadShortcutPreview(
    iconView: AppCompatImageView,
    labelView: TextView,
    activity: AddItemActivity,
    providerInfo: AppWidgetProviderInfo,
    loader: ItemComponent,
) {
    val (icon, label) = withContext(Dispatchers.IO) {
        val extras = activity.pinItemRequest.extras
        val preview = extras?.get(AppWidgetManager.EXTRA_APPWIDGET_PREVIEW) as? RemoteViews

        var bitmap: Bitmap? = null
        if (preview != null) {
            val density = loader.context.resources.displayMetrics.density
            // Scales the provider minimums by display density; for example, density 2.0 with
            // 110×40 gives a 220×80 target.
            val targetSize =
                Point((providerInfo.minWidth * density).toInt(), (density * providerInfo.minHeight).toInt())

            // Inflate and lay out the preview at the widget's minimum size; give up on any failure
            var generator: View? = null
            try {
                // Any exception while inflating or laying out leaves generator null, so the code
                // falls back to the provider's images.
                val view = preview.apply(activity, FrameLayout(activity))
                view.measure(
                    View.MeasureSpec.makeMeasureSpec(targetSize.x, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(targetSize.y, View.MeasureSpec.EXACTLY),
                )
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                generator = view
            } catch (ignored: Exception) {
            }

            if (generator != null) {
                // A scale of 1 draws the view at its measured pixel size, so the bitmap matches it
                // exactly.
                val densityScale = 1f
                val w = generator.measuredWidth
                val h = generator.measuredHeight
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                canvas.scale(densityScale, densityScale)
                generator.draw(canvas)
                // Detaches the bitmap from the canvas once drawing is done.
                canvas.setBitmap(null)
            }
        }

        // The first non-null value wins: rendered preview, then preview image, then icon.
        val loadedIcon = (if (bitmap != null) BitmapDrawableWrapper(bitmap) else null)
            ?: providerInfo.loadPreviewImage(activity, 0)
            ?: providerInfo.loadIcon(activity, 0)
        val loadedLabel = providerInfo.loadLabel(activity.packageManager)
        loadedIcon to loadedLabel
    }

    // This runs after withContext returns, on the caller's dispatcher, so callers must be on the
    // main thread to touch the views.
    iconView.setImageDrawable(icon)
    labelView.text = label
}
