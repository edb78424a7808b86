package app.launcher

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import org.koin.core.component.get

/**
 * Builds the page's rows again (each page loads its own off the main thread) and hands them to the
 * shared list when the page is the one shown. Builds take turns, so an older, slower one can't put
 * its rows over a newer one's.
 */
fun BaseHomeItem.rebuildRows() {
    owner.launch {
        rowsLock.withLock {
            buildItems()
            if (isRegistered) getRepository().submitItems(children, false)
        }
    }
}

/**
 * The home page's rows: the card of the playing media session while one plays, the at-a-glance
 * tile while any of its parts is shown and the widget does not replace it, the home widget while there is one, the favourites (the
 * tree's root feed, in their order), then those of the app list under it, built as that list
 * builds them.
 */
suspend fun HomeScreen.buildHomeRows() {
    val list = getRepository().adapter ?: return
    list.buildItems()
    // A favourite's row has an id of its own (the list's ids are stable and unique, and the app
    // list lists the same app); with the desktop labels hidden, its tile blanks its title (flag bit 2).
    val hideLabels = getPrefs().getBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", false)
    val favorites = owner.tree.rootNode.items.map { item ->
        TextItem(owner, 0, item, IdGenerator.combineId(item, 1), item.category).apply { if (hideLabels) flags = flags or 2 }
    }
    val rows = owner.get<HomeScreenPaddingManager>()
    // Replace clock (SWAP_CLOCK_WITH_WIDGET) puts the widget in the tile's place, as the top padding counts it.
    val glance = if (!rows.swapClockWithWidget && (rows.showClock || rows.showCalendar || rows.showBattery || rows.weatherEnabled)) listOf(AtAGlanceItem(owner)) else emptyList()
    // The home widget (the tree's widget slot) sits under the at-a-glance tile; the resize mode works on it.
    widgetItem = owner.tree.boundaryNode.findWidgetItem()
    val widget = listOfNotNull(widgetItem?.let { ResizableItemHolder(owner, it, it, 1, 0) })
    children = listOfNotNull<HomeItem>(getRepository().mediaCard) + glance + widget + favorites + list.children + promptRows()
    // The items of the rows that stand for one, in list order: the resize mode finds the widget's row by them.
    items.clear()
    items.addAll(children.map { (it as? HeaderItem)?.payload })
}

/** The home page builds its rows again whenever the queued prompts change. */
fun HomeScreen.followPrompts() {
    owner.launch { owner.events.prompts.drop(1).collect { rebuildRows() } }
}

/** Each queued prompt, in the order it came: its message, then its button, which runs its action. */
private fun HomeScreen.promptRows(): List<HomeItem> = owner.events.prompts.value.flatMap { (type, source) ->
    val prompt = source.getItemInfo(type, Prompt.Builder(owner))
    listOf(
        PromptText(owner, prompt.textString ?: owner.context.getText(prompt.text)),
        DialogTextItem(owner, (prompt.buttonString ?: owner.context.getText(prompt.buttonLabel)).toString(), true,
            ClickAction { view -> prompt.buttonAction(prompt, view) }),
    )
}

/** A prompt's message on the home page. */
class PromptText(owner: ActionScope, private val text: CharSequence) : HomeItem(owner, 14, 0L, 4) {
    override fun bindItem(tileViewHolder: TileViewHolder) {
        (tileViewHolder as TextTileViewHolder).text.text = text
        tileViewHolder.text.setTextColor(tileViewHolder.defaultTextColors)
    }
}
