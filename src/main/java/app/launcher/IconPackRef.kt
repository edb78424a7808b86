package app.launcher

import android.graphics.drawable.Drawable

/**
 * An icon choice taken from an icon pack: the pack's drawable entry and the drawable loaded from
 * it. The saved text is the drawable's resource name, e.g. "ic_camera"; the pack's package is the
 * entry's resolver's.
 */
class IconPackRef(val entry: FeedItemModel, val drawable: Drawable) : LoadOptions(null) {
    override fun getText(): String = entry.label
}
