package app.launcher

import android.content.pm.ShortcutInfo
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.UserHandle
import android.os.UserManager
import androidx.annotation.RequiresApi

/**
 * One app shortcut as the system's LauncherApps hands it out, kept with the launcher context and
 * the callback that queried it, which also loads its icon.
 */
@RequiresApi(Build.VERSION_CODES.N_MR1)
class ShortcutWrapper(
    val environment: ItemComponent,
    val callback: ShortcutCallback,
    val info: ShortcutInfo
) : ShortcutSource {

    val packageName: String
        get() = info.`package`

    /** The short label, which the launcher shows; the long one is only a fallback when it is empty. */
    val label: CharSequence?
        get() = info.shortLabel?.takeIf { it.isNotEmpty() } ?: info.longLabel

    val user: UserHandle
        get() = info.userHandle

    /** The serial number of the shortcut's user profile, as the shortcut tables store it. */
    val userId: Long
        get() = callback.context.getSystemService(UserManager::class.java)!!.getSerialNumberForUser(info.userHandle)

    /** The shortcut's id, which the stored shortcut entries are keyed by. */
    val key: String
        get() = info.id

    /** The short label as text; empty when the app gave none. */
    fun title(): String = info.shortLabel?.toString() ?: ""

    /** The long label, which a stored entry keeps when it says more than the title. */
    fun displayName(): CharSequence? = info.longLabel

    override fun shortcutId(): String = info.id

    override fun packageName(): String = info.`package`

    override fun userSerial(): Long = userId

    /** The shortcut's icon at the given density, or null when the system can't give one. */
    fun loadIcon(densityDpi: Int): Drawable? = callback.loadIcon(info, densityDpi)

    override fun toString(): String = "ShortcutWrapper(${info.`package`}/${info.id})"
}
