package app.launcher

import android.view.View
import androidx.annotation.StringRes
import kotlinx.coroutines.launch
import org.koin.core.component.get

/**
 * The page opened from a selection list's "add shortcut" row: the shortcut picker over the list,
 * offering the shortcuts that the list's header does not hold yet.
 */
@Suppress("FunctionName")
fun AddShortcutScreen(ly: ActionScope, outer: AppSelectionAdapter): BaseHomeItem =
    ShortcutPickerPreference(ly, outer.header, outer, false)

/** The page opened from a selection list's "more shortcuts" row: the same shortcut picker. */
@Suppress("FunctionName")
fun ShortcutPickerScreen(ly: ActionScope, outer: AppSelectionAdapter): BaseHomeItem =
    ShortcutPickerPreference(ly, outer.header, outer, false)

// ---- What the shortcut picker (ShortcutPickerPreference) reads, under the names it uses ----

/** API levels as the picker asks for them. */
object SdkCompat {
    @JvmField
    val ATLEAST_O: Boolean = ApiLevels.isAtLeastApi26
}

/** The system's shortcut helper: whose config activities and pinned shortcuts the picker lists. */
val ShortcutsManager.launcherModel: ShortcutCallback
    get() = launcherAppsHelper

/** Sesame, whose recent shortcuts the picker offers while it is there. */
val ShortcutsManager.shortcutProvider: SesameIntegration
    get() = sesameHelper

/** The stored shortcuts. */
val ShortcutsManager.deepShortcuts: EntryDao
    get() = shortcutsDao

/** The shortcut settings. */
val ShortcutsManager.config: Settings
    get() = settings

/** The component stored shortcuts are made in. */
fun ShortcutsManager.itemScope(): AppHost = launcherContext

/** The component whose user profiles the config activities are listed for. */
val ShortcutCallback.profiles: ItemComponent
    get() = environment

/** The user profiles of a component. */
val ItemComponent.userCache: Dao
    get() = themeProvider

/** Pinned shortcuts can be read while the launcher holds the shortcut host permission. */
fun ShortcutCallback.isPinnedEnabled(): Boolean = hasHostPermission

fun SesameIntegration.isIntegrationEnabled(): Boolean = integrationEnabled

fun SesameIntegration.isSesameAvailable(): Boolean = isSesameActive()

/** The stored shortcuts of the system's own (the apps' shortcuts; not legacy ones, Sesame's or folders). */
fun EntryDao.getAllShortcuts(): List<ShortcutEntity> = listEntries().filterNot(ShortcutFilters.excluded)

/** The stored shortcuts that [filter] keeps. */
fun EntryDao.getShortcuts(filter: (ShortcutEntity) -> Boolean): List<ShortcutEntity> =
    listEntries().filter(filter)

/** The stored shortcuts offered beside Sesame's: the system's own app shortcuts. */
val Settings.shortcutFilter: (ShortcutEntity) -> Boolean
    get() = { !ShortcutFilters.excluded(it) }

/** A stored shortcut as an item. */
typealias DeepShortcutItem = IntentShortcutItem

/** The launcher's items by app. */
val ActionScope.itemIndex: WidgetUpdater
    get() = owner

fun WidgetUpdater.findItem(key: ItemHost): DataItem? = getItem(key)

/** The paddings of the pages, the header's among them. */
val ActionScope.theme: HomeScreenPaddingManager
    get() = get()

/** The height of a page's header: its top padding. */
val HomeScreenPaddingManager.headerStyle: Int
    get() = basePadding

/** The header of a page: a blank row of its height, so the rows start below the toolbar. */
@Suppress("FunctionName")
fun HeaderItem(scope: ActionScope, height: Int): HomeItem = SpacerItem(scope, height)

/** The scroller sections of a page, as the picker sets them. */
var BaseHomeItem.childMeta: List<ScrollIndex.Section>
    get() = listeners
    set(value) {
        setDataSource(value)
    }

/** The head of an app's shortcuts in the picker: the app's row, whose section its shortcuts share. */
class GroupItem(owner: ActionScope, item: DataItem) : ListEntry(owner, 0, item, null) {
    val title: String = item.title
    val groupStyle: SortCategory = item.category
}

/** A shortcut row of the picker: a click hands the shortcut and the picker's feed to [handler]. */
class ShortcutRowItem(
    owner: ActionScope,
    val item: DataItem,
    val source: Feed,
    val handler: (DataItem, Feed) -> Unit,
    style: SortCategory,
) : ListEntry(owner, 0, item, style) {
    override fun onTap(holder: TileViewHolder, view: View) {
        handler(item, source)
    }
}

/**
 * What a picked shortcut does: it is made (a config activity's shortcut is set up first) and
 * chosen on the page the picker was opened over: a selection list selects it, as its own rows do
 * (it keeps its choice when it shows again); else it is added to the picker's feed. Then the
 * picker goes back to that page.
 */
val ShortcutPickerPreference.actionHandler: (DataItem, Feed) -> Unit
    get() = { item, feed ->
        owner.launch {
            val list = parent as? AppSelectionAdapter
            val shortcut = if (list == null) owner.shortcutsManager.addShortcut(item, feed, null)
                    else owner.shortcutsManager.resolveShortcut(item)
            if (list != null && shortcut != null) list.onResult(shortcut, true, list.selectionGroup)
            handleBack()
        }
    }

/** The icon loader the picker's config activity rows draw their icons with. */
fun AutomationController.getIconLoader(): IconLoader2 = host.launcherServices.iconLoader
