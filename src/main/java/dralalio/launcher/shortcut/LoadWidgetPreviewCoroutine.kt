/*
 * A suspending function object over a CoroutineScope, usable as a coroutine block; running it
 * hands the stored image and text views, activity, provider info and item component to
 * loadShortcutPreview, which fills both views.
 */
package dralalio.launcher.shortcut

import android.appwidget.AppWidgetProviderInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.launcher.ItemComponent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the pending widget's preview image and label into the preview's views. */
class LoadWidgetPreviewCoroutine(
    private val imageView: AppCompatImageView,
    private val textView: TextView,
    private val activity: AddItemActivity,
    private val providerInfo: AppWidgetProviderInfo,
    private val scope: ItemComponent,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        loadShortcutPreview(imageView, textView, activity, providerInfo, scope)
    }
}
