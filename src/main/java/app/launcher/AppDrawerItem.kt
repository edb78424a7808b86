package app.launcher

import androidx.core.content.ContextCompat

import android.graphics.drawable.Drawable
import dralalio.launcher.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Launcher item that lists all apps. The list starts with a star header and the
 * apps action, followed by one entry per app and the quick actions.
 */
class AppDrawerItem(ly: ActionScope, h: HomeScreen) : BaseHomeItem(ly, ItemType.ALL, intArrayOf(9, 3), false, h), LauncherManager.OnFabDragListener {
    private var adapterRef: AtomicReference<HomeItem>
    private var searchEnabled: Boolean
    private var searchIcon: Drawable? = null
    private var showToolbar: Boolean = getPrefs().getBoolean("KEY_TOOLBAR", false)
    private var tintBackground: Boolean = false
    private val starItem: ListItemInfo
    private val settingsItem: ListItemInfo
    val createdAt: Long

    init {
        val action = AppsAction(ly, getObserver().basePadding)
        adapterRef = AtomicReference<HomeItem>(action)
        val context = context
        val prefs = getPrefs()
        searchEnabled = true

        // The search icon is set only when the toolbar is hidden; otherwise getIcon returns null.
        if (! showToolbar) {
            this.searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_search_24dp)
        }
        // Icon type 2 (the large button's sheet: use the launcher icon) shows the launcher's icon instead.
        if (! showToolbar && prefs.getInt("dralalio.launcher.key.FAB_ICON_TYPE", 1) == 2) {
            this.searchIcon = ContextCompat.getDrawable(context, R.drawable.ic_niagara_button)
        }
        tintBackground = prefs.getBoolean("dralalio.launcher.key.TINT_ALL_APPS_AND_SEARCH_BACKGROUND", true)

        starItem = ListItemInfo(
            icon = ContextCompat.getDrawable(context, R.drawable.ic_star_small),
            title = "",
        )
        settingsItem = ListItemInfo(
            icon = ContextCompat.getDrawable(context, R.drawable.ic_circle_small_24dp),
            title = context.getString(R.string.app_name_untranslated),
            actionIcon = ContextCompat.getDrawable(context, R.drawable.ic_settings_24dp),
        )
        createdAt = Clock.now()

        // Runs after all fields are set, since initialize may read them.
        initialize()
        ly.manager.addListener(this)
    }

    override fun onFabDrag(multiUserContainer: FloatingActionButton, f: Float): Boolean {
        getRepository().refresh()
        return true
    }

    override fun onAttached(useAppThemeColors: HomeScreenPaddingManager) {
        val action = AppsAction(owner, useAppThemeColors.basePadding)
        adapterRef.set(action)
        if (children.isNotEmpty()) {
            // Slot 0 of children holds the apps action, so replacing it there keeps the list in
            // step with adapterRef without a full rebuild.
            children[0] = action
            // Reselecting index 0 only when this item is selected makes the selection follow the
            // new action object.
            if (getRepository().selectedItem == this) {
                getRepository().select(0)
            }
        }
    }

    override fun onFabTouch(multiUserContainer: FloatingActionButton) {
        getRepository().refresh()
    }

    override fun onPageChanged(page: PageState) {
        onTopPaddingChangedInternal()
    }

    override fun isSearchable(): Boolean {
        return searchEnabled
    }

    override suspend fun buildItems() {
        // The app list is loaded off the main thread
        val factorManager = withContext(Dispatchers.Default) { getManager().items.load() }
        val itemListBuilder = ItemListBuilder(owner, factorManager.size)
        // The star header is added as a bare entry with index -1, so it appears first but has no
        // child action behind it.
        itemListBuilder.entries.add(ItemListBuilder.Entry(starItem, - 1))

        // Read once so the list uses one consistent action even if onAppsChanged swaps the
        // reference during the build.
        val app = adapterRef.get()
        itemListBuilder.add(app)

        for (item in factorManager) {
            val folderEntry = ListEntry(owner, target = item, layoutId = 0)
            itemListBuilder.add(settingsRepo.resolve(owner, folderEntry))
        }

        // The action with code 20 is added only when showQuick is set; the one with code 21 always
        // ends the list.
        if (owner.manager.state.showQuick) {
            itemListBuilder.add(
                ListEntry(
                    owner,
                    0,
                    QuickAction(owner, 20),
                    tint = settingsItem
                )
            )
        }
        itemListBuilder.add(
            ListEntry(
                owner,
                0,
                QuickAction(owner, 21),
                tint = settingsItem
            )
        )

        // children, items and the feed source are set together at the end, so a build that throws
        // while loading leaves the previous list shown.
        children = itemListBuilder.items
        listeners = itemListBuilder.entries
        feed.setDataSource(listeners)
        // The app list's sections are the shared ones the home screen's scroller indexes too.
        getController().items = listeners
        if (getController().reloadRequested) getController().itemsState.value = listeners
    }

    /** The store's items changed (apps installed, changed or removed): the list builds its rows again. */
    override fun onItemsUpdated(removed: List<DataItem>, added: List<DataItem>, changed: List<DataItem>) {
        rebuildRows()
    }

    override fun getIcon(): Drawable? {
        return searchIcon
    }

    override fun isAttachable(): Boolean {
        return tintBackground
    }

    override fun isCollapsible(): Boolean {
        return false
    }

    // ---- The large button, shown on this page ----
    /**
     * A tap on the large button opens the app chosen for its tap (feed 10); without one, the
     * pages hear the button touched (this one goes back to home).
     */
    override fun bindFab(fab: FloatingActionButton?) {
        if (!PerformActionTask.runStored(owner, owner.tree.fabTapAction.code, fab) && fab != null) {
            owner.manager.dispatchFabTouch(fab)
        }
    }

    /** A long press on the large button opens its options sheet (tap, swipe-up action, icon). */
    override fun setScrollbarView(fab: FloatingActionButton?) {
        owner.dialogManager.showDetailsDialog(NiagaraTileProvider(owner))
    }

    // ---- Where the app rows get their notification dots and badges (buildItems) ----
    private val settingsRepo: NotificationSettings
        get() = getFactory()

    // ---- Appended (h5, LookScreen): the tint setting changed ----
    /**
     * Whether the page's background takes the wallpaper tint, as the look setting now says; the
     * page shown is bound again, so the tint follows.
     */
    fun setTintBackground(tint: Boolean) {
        tintBackground = tint
        getRepository().getScreen()?.let { getEvents().bind(it) }
    }
}

// ---- Appended (h1): whether the app list offers the pro upgrade entry (code 20) ----
/** The launcher's state as the app list reads it: [showQuick] while pro is not unlocked. */
private class LauncherListState(val showQuick: Boolean)

private val LauncherManager.state: LauncherListState
    get() = LauncherListState(!org.koin.core.context.GlobalContext.get().get<DialogBuilderHelper>().getState().proUnlocked)
