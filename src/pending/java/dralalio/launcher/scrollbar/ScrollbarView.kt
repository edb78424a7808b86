package dralalio.launcher.scrollbar

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.launcher.FastScrollbarController
import dralalio.launcher.R
import dralalio.launcher.ui.RubberBandLayout

/**
 * The home list's frame: it rubber-bands the list on overscroll and carries the fast scrollbar,
 * whose text takes the colours the theme sets for text drawn on the wallpaper.
 */
class ScrollbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RubberBandLayout(context, attrs, defStyleAttr) {

    /** The controller that lays out and animates the scrollbar over this view. */
    var scrollbar: FastScrollbarController? = null
        set(value) {
            field = value
            invalidate()
        }

    /** Off while a toolbar covers the list; the scrollbar is then not shown. */
    var scrollbarEnabled: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    @get:ColorInt
    val textColorOnWallpaper: Int
        get() = resolveColor(R.attr.onWallpaperColor)

    @get:ColorInt
    val textShadowColorOnWallpaper: Int
        get() = resolveColor(R.attr.shadowColorOnWallpaper)

    private fun resolveColor(@AttrRes attr: Int): Int {
        val values = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return values.getColor(0, 0)
        } finally {
            values.recycle()
        }
    }
}
