package app.launcher

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogButton
import dralalio.launcher.dialog.DialogManager
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

abstract class DataItem(
    val scope: ItemComponent,
    val host: ActivityTarget,
    val itemKey: ItemKey,
    val title: String,
    val sortName: String,
    cachedIcon: Drawable? = null,
    val group: Int = 0,
    val category: SortCategory,
    usageCount: Int = 0,
    val spanY: Int = 0
) : Sortable, KoinComponent {

    private var cachedIcon: Drawable? = cachedIcon

    private val usageCount: AtomicInteger = AtomicInteger(usageCount)

    /**
     * Each construction takes the next counter value, so instanceId differs between instances even
     * when their keys match.
     */
    @JvmField
    val instanceId: Int =
        instanceCounter.getAndIncrement()

    var lastLaunchTime: Long = 0

    // Sub id and type must fit the bit ranges of the packed persistence format.
    fun requirePersistable(): DataItem {
        // A zero subId is rejected, so a persisted item always carries a nonzero subId.
        check(this.itemKey.id != 0) {
            "SubId of $itemKey is 0"
        }
        // subId must fit in the low 24 bits; for example 0x00FFFFFF passes and 0x01000000 fails.
        check((this.itemKey.id ushr 24) == 0) {
            "SubId of $itemKey exceeds bit range"
        }
        // type must fit in the low 8 bits, so values 0..255 pass.
        check((this.itemKey.kind ushr 8) == 0) {
            "Type of $itemKey type exceeds bit range"
        }
        check(isPersistable()) {
            "$this is not persistable because isPersistable is false."
        }
        return this
    }

    open fun isWidget(): Boolean = false
    open fun isFolder(): Boolean = false
    open fun isLocked(): Boolean = false

    open fun isPersistable(): Boolean =
        this is AppEntry2

    open fun isRemovable(): Boolean =
        true

    open fun isConfigurable(): Boolean =
        this is AppEntry2

    abstract fun bindView(
        scope: ActionScope,
        view: View? = null,
        item: HomeItem? = null,
        bundle: Bundle? = ActivityOptionsHelper.makeOptions(view)
    )

    open fun isSelectable(): Boolean =
        true

    open fun onLayout(
        scope: ActionScope,
        rect: Rect,
        bundle: Bundle
    ) {}

    open fun onBindScope(scope: ActionScope) {
        throw UnsupportedOperationException()
    }

    open fun shouldRefresh(): Boolean =
        false

    final override fun asItem(): DataItem? =
        this

    abstract fun createIcon(context: Context): Drawable?

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataItem) {
            return false
        }
        // Equality depends only on itemKey, so two instances with the same key are equal; use
        // isSameInstance to tell them apart.
        return itemKey == other.itemKey
    }

    /**
     * Consistent with equals, since equal keys give the same id.
     */
    override fun hashCode(): Int =
        itemKey.id

    override fun toString(): String =
        "$title($itemKey)"

    fun isSameInstance(data: DataItem): Boolean =
        instanceId == data.instanceId

    fun getUsageCount(): Int =
        usageCount.get()

    suspend fun loadIconAsync(context: Context): Drawable {
        // The icon is created once off the main thread and then reused; a null result becomes a
        // transparent ColorDrawable so callers always get a non-null Drawable.
        cachedIcon = cachedIcon ?: withContext(Dispatchers.IO) {
            createIcon(context) ?: ColorDrawable(0)
        }.also {
            // Items that refresh their icon register for change notifications.
            if (shouldRefresh()) {
                // Held weakly so the registry does not keep this item alive after it is dropped.
                settings.listeners.add(WeakReference(this))
            }
        }
        return cachedIcon!!
    }

    suspend fun confirmDelete(index: Int, title: String): Boolean =
        dialogManager.awaitDialog {
            val dataItem = this@DataItem
            this.title = dataItem.title
            primaryAction = DeleteAction(dataItem, null)
            cancelable = false
            subtitle = title
            showToggle = false
            DialogBuilder.Builder.setMessageAndButtons(this, R.string.button_okay, 0, 0, false, primaryAction, 14)
            setSecondaryButton(R.string.button_cancel, null)
        } == DialogButton.POSITIVE

    val context: Context = get<Context>()
    val dialogManager: DialogManager = get<DialogManager>()
    val router: AnalyticsManager = get<AnalyticsManager>()
    @get:JvmName("getListenerRegistry")
    val settings: ListenerRegistry = get<ListenerRegistry>()

    companion object {

        @JvmStatic val byUsage =
            Comparator<DataItem> { left, right ->
                var i = right.getUsageCount() - left.getUsageCount()
                if (i == 0) {
                    // With equal usage, the larger spanY comes first, then sortName ascending,
                    // then the larger subId.
                    i = right.spanY - left.spanY
                    if (i == 0) {
                        i = left.sortName.compareTo(right.sortName)
                        if (i == 0) {
                            i = right.itemKey.id - left.itemKey.id
                        }
                    }
                }
                i
            }

        @JvmStatic val bySmartSort =
            Comparator<DataItem> { left, right ->
                var result = left.category.compareTo(right.category)
                if (result == 0) {
                    result =
                        byUsage.compare(left, right)
                }
                result
            }

        @JvmStatic private val instanceCounter =
            AtomicInteger()

        @JvmStatic val byAlphabetical =
            Comparator<DataItem> { left, right ->
                var result = left.category.compareTo(right.category)
                if (result == 0) {
                    result = left.sortName.compareTo(right.sortName)
                    if (result == 0) {
                        // The final subId tie-break keeps items with equal names in a fixed order.
                        result = right.itemKey.id - left.itemKey.id
                    }
                }
                result
            }

        fun comparatorFor(
            preferences: SharedPreferences
        ): Comparator<DataItem> {
            val smartSort = preferences.getBoolean(
                "dralalio.launcher.key.SMART_SORT",
                true
            )
            return if (smartSort) {
                bySmartSort
            } else {
                byAlphabetical
            }
        }
    }

    /** The icon loaded so far, or null until [loadIconAsync] has loaded it. */
    val icon: Drawable?
        get() = cachedIcon

    /** The package and user this item belongs to. */
    val packageName: ActivityTarget
        get() = host

    // Appended (HeadsetMediaCard): app items that play audio count as media apps.
    /** Whether this item is an app that plays audio; only app items can be. */
    open fun isMedia(): Boolean = false

    // ---- Appended (u4): the short form an app entry is built with (AppInfoItem) ----
    /**
     * An item whose key is [id] and [kind] and whose sort name is its [title]; no icon yet, group 0,
     * the default category, no launches.
     */
    constructor(scope: ItemComponent, host: ActivityTarget, title: String, id: Int, kind: Int) :
        this(scope, host, ItemKey(id, kind), title, title, null, 0, SortCategory.DEFAULT, 0, 0)

    // Appended (AppOptionsSheet): the options sheet's names for the two item actions.
    /** Opens the system details of this item's app, from the given bounds with the given options. */
    fun showAppInfo(scope: ActionScope, bounds: Rect?, options: Bundle?) =
        onLayout(scope, bounds ?: Rect(), options ?: Bundle())

    /** Takes the item away (uninstalls an app, unpins a shortcut, removes a widget). */
    fun remove(scope: ActionScope) = onBindScope(scope)
}
