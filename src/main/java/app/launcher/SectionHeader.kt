package app.launcher

import android.graphics.drawable.Drawable

/**
 * A titled section of a list, shown with its icon in the header row above its items and on the
 * fast scroller's handle.
 */
class SectionHeader(
    val icon: Drawable?,
    val title: String
) : SortCategory(0) {

    override fun toString(): String =
        "SectionHeader($title)"
}
