/*
 * Cycles a title and tinted icon through a container view, one entry at a time, until the calling
 * coroutine is cancelled. play first loads the entries on the IO dispatcher: the home activity's
 * stored app item, if a row exists for the current user's serial, followed by the snapshot of the
 * node tree's first node. It then runs each entry through hold, show, wait and fade steps.
 */
package app.launcher

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.get

class TextCyclingAnimation(
        private val container: View,
        private val textView: TextView,
        private val imageView: ImageView,
        private val colorProvider: TintedLauncherIcons,
        private val contextHolder: CustomIconPresenter
) {
    suspend fun play() {

        val items = withContext(Dispatchers.IO) {
            val appShortcut = contextHolder.get<AppDao>()
                    .findEntry(HomeActivityComponent.HOME_ACTIVITY.packageName, HomeActivityComponent.HOME_ACTIVITY.className, contextHolder.iconCache.key)
                    ?.let {
                        contextHolder.get<ItemRepository>().getItemAt(it.id, true)
                    }
            mutableListOf<DataItem>().apply {
                appShortcut?.let { add(it) }
                addAll(contextHolder.get<NodeTree>().firstNode.getSnapshot())
            }
        }

        // Returning here also keeps the modulo below from dividing by zero.
        if (items.isEmpty()) return

        delay(600L)

        var index = 0
        while (true) {
            ViewAnimations.hold(container, 300L)
            // The modulo wraps around: with 3 entries, index 3 shows the first entry again.
            val item = items[index % items.size]
            textView.text = item.title
            // A group color of Color.TRANSPARENT counts as unset, so grey_600 from the theme is
            // used instead.
            imageView.setImageDrawable(colorProvider.createDrawable(
                    item.group.takeIf { it != Color.TRANSPARENT } ?: resolve(colorProvider.context, dralalio.launcher.R.color.grey_600)
            ))
            ++index
            delay(1200L)
            ViewAnimations.fade(container, 250L).awaitEnd()
            delay(600L)
        }
    }
}

/** The stored app row for the package, class and user serial, or null when there is none. */
private fun AppDao.findEntry(packageName: String, className: String, userSerial: Long): AppEntity? =
    getAppByPackageClassUser(packageName, className, userSerial)

/** The serial number of the user this process runs as, which app rows are stored under. */
private val IconLoader2.key: Long
    get() = userProvider.getSerialNumber(userProvider.currentUser)

/** The color resource's value in the context's theme. */
private fun resolve(context: android.content.Context, colorRes: Int): Int =
    androidx.core.content.ContextCompat.getColor(context, colorRes)
