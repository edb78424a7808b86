/*
 * Loads a shortcut's icon with the view's context, suspending until it is ready, then sets it on
 * the image view.
 */
package app.launcher

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class LoadIconJob(
    private val source: IntentShortcutItem,
    private val view: View,
    private val imageView: AppCompatImageView
) {
    suspend fun run() {
        val context = view.context
        val drawable: Drawable = source.loadIconAsync(context)
        imageView.setImageDrawable(drawable)
    }
}
