package app.launcher

/**
 * A section of the home screen that supplies items of its own: it says which items it shows and,
 * for each of them, the tile info the home screen draws it with.
 */
abstract class CardBase(@JvmField val scope: ActionScope, @JvmField val host: HomeScreen) {

    /** The items the section shows now. */
    abstract fun getItems(): List<DataItem>

    /** The tile info for [item], or null when the section does not show it. */
    open fun getItemInfoFor(item: DataItem): ItemInfo? = null

    /** Stops listening to device broadcasts when the section is taken down. */
    open fun unregisterDeviceReceiver() {
    }

    // Appended (HeadsetMediaCard): told by the desktop state the section is attached to.
    /** Media playback started or stopped. */
    open fun onMediaStateChanged() {
    }
}
