/*
 * Shows a loading page of icons that a resource resolver offers for one shortcut, so the user can
 * pick a replacement icon. loadChildren fills entries and groups, either from the owner's icon
 * cache or by collecting the resolver's result flow on a background dispatcher. While collecting,
 * it raises the shared customIconLoading flag through onStartLoading and onStopLoading, and it
 * calls onDataChanged after each batch. Rendered icons are kept in an LRU cache keyed by the int
 * given to fetchIcon, and picking an entry through updateIcon hands the chosen drawable to the
 * widget host.
 */
package app.launcher

import androidx.core.content.ContextCompat

import android.graphics.drawable.Drawable
import android.util.LruCache
import dralalio.launcher.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CustomIconItem(
    owner: ActionScope,
    val iconSource: ResourceResolver,
    val shortcutInfo: DataItem
) : LoadingPage<IconSearchEntry>(owner, ItemType.CUSTOM_ICON, null, false, null, 28), IconItem {

    /**
     * Holds up to 100 drawables; fetchIcon writes this map, and getCachedIcon reads it, returning
     * null on a miss.
     */
    private val drawableCache = LruCache<Int, Drawable>(100)
    /**
     * Stays empty until loadChildren sets it, and its emptiness gates both a repeated loadChildren
     * and addSearchItem.
     */
    private var groups: List<IconGroup> = emptyList()
    /**
     * The flag lives in the owner's search state, so code outside this item can see when this page
     * is resolving.
     */
    private val loadingFlag = owner.searchState.customIconLoading
    private val bitmapFactory = BadgedIconFactory(owner.iconSettings.iconLoader)
    /**
     * The label text is built once at construction from the shortcut title.
     */
    private val labelItem =
        LabelItem(
            context.getString(
                R.string.concatenation_dot,
                context.getText(R.string.app_options_edit_icon),
                shortcutInfo.title
            )
        )
    private var placeholderIcon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_search_24dp)

    /**
     * Always returns false, whatever the loading flag holds.
     */
    override fun isLoading() = false

    override val placeholder: Drawable?
        get() = placeholderIcon

    override fun onStartLoading() {
        super.onStartLoading()
        // The shared flag follows this page's loading state and is cleared again in onStopLoading.
        loadingFlag.value = true
    }

    override fun onStopLoading() {
        super.onStopLoading()
        loadingFlag.value = false
    }

    /**
     * The drawable is resolved on Default inside a coroutine on owner, and only a non-null result
     * reaches the widget host; refreshItem runs straight away, before that coroutine completes.
     */
    override fun updateIcon(iconEntry: FeedItemModel) {
        owner.launch {
            val drawable = withContext(Dispatchers.Default) {
                iconSource.getDrawable(iconEntry.id)
            }
            if (drawable != null) {
                owner.widgetHost.loadIconPackIcons(
                    shortcutInfo,
                    IconPackRef(iconEntry, drawable)
                )
            }
        }
        refreshItem()
    }

    override val label: LabelItem
        get() = labelItem

    override fun getCachedIcon(i: Int): Drawable? = drawableCache[i]

    override fun refreshItem(): Boolean {
        // The app list selection is updated only when the parent refresh reports true, and that
        // result is passed through unchanged.
        if (super.refreshItem()) {
            owner.appListController.setSelection(shortcutInfo, parent)
            return true
        }
        return false
    }

    /**
     * On Default, the resolver's drawable is badged for the current user and wrapped; a null
     * source yields null and caches nothing, otherwise the result is stored under the same int
     * key.
     */
    override suspend fun fetchIcon(size: Int): Drawable? {
        return withContext(Dispatchers.Default) {
            val source = iconSource.getDrawable(size)
            val user = owner.themeProvider.currentUser
            if (source == null) {
                null
            } else {
                BitmapDrawableWrapper(
                    bitmapFactory.drawBadgedBitmap(
                        drawable = source,
                        user = user,
                        useFromPackage = false,
                        badged = true
                    )
                )
            }
        }?.also { drawableCache.put(size, it) }
    }

    override fun addSearchItem(fab: FloatingActionButton) {
        // A search item is added only once the groups have loaded.
        if (groups.isNotEmpty()) {
            // Before any groups exist, nothing is opened.
            val searchItem = CustomIconSearchItem(owner, this)
            getRepository().changeScreen(searchItem)
        }
    }

    /** A blank row under the toolbar, then a row for each icon found so far; a click picks it. */
    override fun rows(): List<HomeItem> =
        listOf<HomeItem>(SpacerItem(owner, getObserver().basePadding)) + entries.map { FeedItemAction(owner, this, it.iconItem) }

    override fun isRemovable(): Boolean {
        return false
    }

    override suspend fun loadChildren() {
        // Groups already loaded means this item was filled before, so a second call returns
        // without resolving again.
        if (groups.isNotEmpty()) {
            return
        }
        val settings = owner.iconCache
        val source = iconSource
        // Icon groups are only reused when they were cached for this source
        val cachedIconPacks = if (settings.defaultIconSize == source.user) {
            settings.cachedIconPacks
        } else {
            null
        }
        if (cachedIconPacks != null) {
            groups = cachedIconPacks
            // Only the first cached group's items become entries; if there are no groups or the
            // items list is null, entries becomes an empty list.
            entries =
                (cachedIconPacks.firstOrNull()?.items?.mapTo(ArrayList()) { item ->
                    IconSearchEntry(
                        owner,
                        this,
                        iconItem = item
                    )
                })
                    ?: ArrayList(0)
        } else {
            // Loading is flagged and observers are notified before entries is reset, so the page
            // shows its loading state while the flow runs.
            onStartLoading()
            onDataChanged()
            entries = ArrayList()
            val list = mutableListOf<FeedItemModel>()

            iconSource.resolveResults()
                .flowOn(Dispatchers.Default)
                .collect(object : FlowCollector<ResourceResolver.ResolveResult> {
                    override suspend fun emit(v: ResourceResolver.ResolveResult) {
                        // DrawableList batches append to both the flat list and entries and notify
                        // once per batch; a StringList replaces groups, prefixed by an "All" group
                        // holding this same list object, so batches arriving later also appear in
                        // it.
                        when(v) {
                            is ResourceResolver.ResolveResult.DrawableList -> {
                                list.addAll(v.items)
                                entries.addAll(v.items.map { IconSearchEntry(owner, this@CustomIconItem, it) })
                                onDataChanged()
                            }
                            is ResourceResolver.ResolveResult.StringList -> {
                                groups = v.items.also {
                                    (it as MutableList<IconGroup>).add(0, IconGroup("All", list))
                                }
                            }
                        }
                    }
                })

            // Groups are written back to the cache only if a StringList arrived and the same
            // defaultIconSize and user check holds.
            if (groups.isNotEmpty()) {
                val settings2 = owner.iconCache
                val source2 = iconSource
                val list2 = groups
                if (settings2.defaultIconSize == source2.user) {
                    settings2.cachedIconPacks = list2
                }
            }
            // Runs only once collect has returned, so the flag stays raised for the whole flow.
            onStopLoading()
            onDataChanged()
        }
    }

    /**
     * Items are equal only when the parent's equality holds and both the resolver and the shortcut
     * match; hashCode folds the same three values with the multiplier 31, so equal items hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomIconItem) return false
        if (!super.equals(other)) return false

        if (iconSource != other.iconSource) return false
        if (shortcutInfo != other.shortcutInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + iconSource.hashCode()
        result = 31 * result + shortcutInfo.hashCode()
        return result
    }
}
