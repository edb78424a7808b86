package app.launcher

import android.graphics.drawable.Drawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Loads the large icon of a notification in the background.
 */
class IconLoader(
    private val holder: MediaControlsHolder,
    private val target: MediaViewHolder
) {

    /**
     * Loads the large icon of the holder's notification and, if [scope] is still active,
     * shows it on the target, unless the holder has a default artwork.
     */
    suspend fun load(scope: CoroutineScope) {
        val source = holder.playbackInfo
        val artwork: Drawable? = withContext(Dispatchers.IO) {
            if (ApiLevels.isAtLeastApi23)
                // Icon.loadDrawable only exists from API 23, so older versions get no artwork and
                // fall back to the placeholder.
                source.notification.getLargeIcon()?.loadDrawable(source.context)
            else null
        }
        // The load ran on IO and the scope may have been cancelled meanwhile; a stale result must
        // not overwrite the holder.
        if (scope.isActive) {
            holder.artwork = artwork
            holder.artworkJob = null
            holder.hasLargeIcon = false
            // Preference order: default artwork, then the loaded icon, then the placeholder, so
            // null is never passed.
            target.setDrawable(holder.defaultArtwork ?: artwork ?: holder.placeholderArtwork, true)
        }
    }
}
