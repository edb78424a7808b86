package app.launcher

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

/** A row of a page: every row a page shows is a home item. */
typealias Item = HomeItem

/**
 * A page of fixed rows opened on top of the page it came from (or on its own when parent is
 * null), such as the credits. It follows no feed: it builds its children itself and hands them to
 * the shared list while it is the registered page.
 */
abstract class ItemPage(owner: ActionScope, key: ItemType, parent: BaseHomeItem?) :
    BaseHomeItem(owner, key, IntArray(0), false, parent) {

    /** The shared list the page's rows are shown in. */
    val itemList: BackHandler get() = getRepository()

    /** What shows the page's floating button and badge once the page is registered. */
    val pageHost: PreferenceSet get() = getEvents()

    /** The page's look: the sizes its rows follow. */
    val appearance: Appearance get() = Appearance(getObserver())

    class Appearance(private val paddings: HomeScreenPaddingManager) {
        /** The height of the header space above the first row: the action bar's height. */
        val header: Int get() = paddings.computeActionBarHeight()
    }

    /** A section title row of a page (view type 8), with its text from a string resource. */
    class SectionHeader(owner: ActionScope, @StringRes val title: Int) : HomeItem(owner, 8, 0L, 4) {
        override fun bindItem(tileViewHolder: TileViewHolder) {
            (tileViewHolder as TextTileViewHolder).text.setText(title)
        }

        override fun isSameContent(other: HomeItem): Boolean =
            super.isSameContent(other) && other is SectionHeader && other.title == title
    }
}

/** Hands a page's rows to the shared list; reset redraws the whole list instead of diffing it. */
fun BackHandler.update(items: List<HomeItem>, reset: Boolean) = submitItems(items, reset)

/** Sets the floating button and badge up for the page now shown. */
fun PreferenceSet.register(page: BaseHomeItem) = bind(page)

fun Context.loadDrawable(@DrawableRes id: Int): Drawable? = AppCompatResources.getDrawable(this, id)

fun Context.resolveColor(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/** The colour fraction of the way from this colour to [to], e.g. 0.5f gives the even mix. */
fun Int.interpolateTo(to: Int, fraction: Float): Int = ColorUtils.blendARGB(this, to, fraction)
