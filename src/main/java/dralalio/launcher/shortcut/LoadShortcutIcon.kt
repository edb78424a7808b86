/*
 * Loads a shortcut's icon on the IO dispatcher, badges it for the shortcut's user, then shows it
 * in this image view.
 */
package dralalio.launcher.shortcut

import androidx.appcompat.widget.AppCompatImageView
import app.launcher.ItemComponent
import app.launcher.ShortcutWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AppCompatImageView.loadShortcutIcon(
    appContext: ItemComponent, shortcutInfo: ShortcutWrapper
) {
    val iconDrawable = withContext(Dispatchers.IO) {
        val userHandle = shortcutInfo.user
        val iconDrawable = shortcutInfo.loadIcon(0)
        // A null icon skips badging, so the view's drawable is set to null.
        iconDrawable?.let { appContext.context.packageManager.getUserBadgedIcon(it, userHandle) }
    }
    setImageDrawable(iconDrawable)
}
