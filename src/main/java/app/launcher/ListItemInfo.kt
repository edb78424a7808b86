package app.launcher

import android.graphics.drawable.Drawable

/**
 * A list section shown by an icon and a title, and optionally an action icon at its end, like the
 * star over the favorites or the launcher's own entries at the end of the app list.
 */
class ListItemInfo(
    val icon: Drawable?,
    val title: String,
    val actionIcon: Drawable? = null,
    order: Int = 0,
) : SortCategory(order) {
    override fun toString(): String = "ListItemInfo(title=$title)"
}
