package app.launcher

import android.graphics.drawable.Drawable

/**
 * An item whose icon the user picks from an icon pack: it hands out its icon per size, from its
 * cache or freshly drawn, and takes the pack drawable the user chose.
 */
interface IconItem {
    /** Replaces the item's icon with the chosen drawable of an icon pack. */
    fun updateIcon(iconEntry: FeedItemModel)

    /** The icon already drawn at [i] pixels, or null when it has not been drawn yet. */
    fun getCachedIcon(i: Int): Drawable?

    /** Draws the icon at [size] pixels; null when the source has no drawable. */
    suspend fun fetchIcon(size: Int): Drawable?
}
