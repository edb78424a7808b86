package app.launcher

import dralalio.launcher.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The page opened from a selection list's "add shortcut" row: the shortcut picker over the list's
 * header, opened over the list.
 */
@Suppress("FunctionName")
fun AddShortcutScreen(ly: ActionScope, outer: AppSelectionAdapter): BaseHomeItem =
    ShortcutPickerPage(ly, outer)

/**
 * The page opened from a selection list's "more shortcuts" row: the shortcut picker listing the
 * shortcuts not yet in the list's header, opened over the list.
 */
@Suppress("FunctionName")
fun ShortcutPickerScreen(ly: ActionScope, outer: AppSelectionAdapter): BaseHomeItem =
    ShortcutPickerPage(ly, outer)

/**
 * The shortcut picker a selection list opens: the shortcuts of the apps in the app list that the
 * list has not chosen yet, each under its app's name. Checking a row tells the list it was opened
 * from ([outer]), which selects the shortcut in its header; the picker then hears the header change
 * and drops the row.
 */
class ShortcutPickerPage(ly: ActionScope, val outer: AppSelectionAdapter) :
    ListDialogAdapter(
        ly,
        ItemType.SHORTCUT_PREVIEW,
        arrayOf(if (outer.header.parentId == 0) outer.header.id else null).filterNotNull().toIntArray(),
        outer.header.parentId != 0
    ) {

    override val dialogData: DialogInfo
        get() = DialogInfo(scope.context.getString(R.string.pref_add_shortcut))

    override suspend fun loadSelectionItems() {
        // The choice is copied here because the block below runs on the background dispatcher.
        val chosen = ArrayList(outer.selectedItems)
        val apps = outer.dataStores().apps.items()
        val list = withContext(Dispatchers.Default) {
            val builder = ItemListBuilder(scope, apps.size + 1)
            val toolbarWrapper = toolbarHost()
            // The first row is a spacer as tall as the toolbar plus its padding, as in the list.
            builder.add(SpacerItem(scope, toolbarWrapper.toolbarHeight +
                    toolbarWrapper.context.resources.getDimensionPixelSize(R.dimen.toolbar_padding_size)))
            for (app in apps.sortedBy { it.sortName }) {
                if (app !is AppItem) continue
                val shortcuts = AppShortcuts.query(scope.host, app, false, false, 0)
                        .filter { it !in chosen && outer.isSelectable(it) }
                if (shortcuts.isEmpty()) continue
                val section = SectionHeader(app.icon, app.title)
                for (shortcut in shortcuts) {
                    builder.add(
                        AppSelectionAdapter.SelectableItem(
                            scope, shortcut, null, ItemIds.of(shortcut, 2), section,
                            outer, outer.selectionGroup, false, false
                        )
                    )
                }
            }
            builder
        }
        items = list.items
        layoutInfo = list.layoutInfo()
    }
}
