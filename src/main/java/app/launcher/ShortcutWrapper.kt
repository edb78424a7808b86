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

    /** The class name of the activity the shortcut belongs to, or null when it names none. */
    val className: String?
        get() = info.activity?.className

    /** The stored item type of a shortcut the system gives: 0, a launcher shortcut. */
    val type: Int
        get() = 0

    /** Whether the shortcut is pinned, and so placed as an item of its own. */
    val isShortcut: Boolean
        get() = info.isPinned

    /** The serial number of the shortcut's user profile. */
    fun getSerialNumber(): Long = userId

    /** The label the launcher shows. */
    fun getDisplayName(): String = title()

    /** The activity the shortcut belongs to. */
    fun getComponentName(): android.content.ComponentName? = info.activity

    /** The shortcut's id, which its stored entry keeps. */
    fun getItemType(): String = info.id

    fun isPinned(): Boolean = info.isPinned

    fun isEnabled(): Boolean = info.isEnabled

    /** A shortcut the app no longer offers (neither dynamic, nor in its manifest, nor pinned). */
    fun isHidden(): Boolean = !info.isDynamic && !info.isDeclaredInManifest && !info.isPinned

    /** A shortcut the app declared in its manifest, which the launcher cannot change. */
    fun isLocked(): Boolean = info.isImmutable

    /** A shortcut the launcher may change. */
    fun isEditable(): Boolean = !info.isImmutable

    /** The shortcut's rank among its app's shortcuts. */
    fun getExtraFlags(): Int = info.rank

    fun getCategories(): Set<String> = info.categories ?: emptySet()

    /** The intents the shortcut launches; empty when the caller may not read them. */
    fun getIntents(): Array<android.content.Intent> = try {
        info.intents ?: emptyArray()
    } catch (e: SecurityException) {
        emptyArray()
    }

    /** When the shortcut was last changed. */
    fun getModifiedTime(): Long = info.lastChangedTimestamp

    /** The shortcut's icon at the given density, or null when the system can't give one. */
    fun getIcon(densityDpi: Int): Drawable? = loadIcon(densityDpi)
}
