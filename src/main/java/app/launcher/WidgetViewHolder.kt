/*
 * Keeps an app widget shown inside a launcher grid tile and reuses one host view per widget id.
 * setItemInfo stores the tile's WidgetResizeItem and, once the holder is bound, calls bindItem,
 * which finds or builds a HomeWidgetHostView and places it in the tile's FrameLayout. On the way,
 * bindItem looks up the provider and finishes restored widgets by allocating and binding a new id.
 * It also sets resize limits, and falls back to a placeholder or an error view when the host
 * cannot create one. The widget manager's appWidgetHost and its hostViews map are shared by every
 * holder, so a view may move from one tile to another.
 */
package app.launcher

import android.appwidget.AppWidgetProviderInfo
import android.os.Bundle
import android.os.DeadObjectException
import android.os.TransactionTooLargeException
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import dralalio.launcher.R
import dralalio.launcher.widget.WidgetManager
import org.koin.core.component.get

class WidgetViewHolder(context: TileAdapter, view: View) : TileViewHolder(context, view, true) {
    /**
     * The view now inside this tile's container, or null when nothing could be shown; bindItem
     * replaces it on each call.
     */
    @JvmField
    var hostView: HomeWidgetHostView? = null

    /**
     * The item this tile displays, compared by setItemInfo to decide whether a rebind is needed.
     */
    @JvmField
    var itemInfo: WidgetResizeItem? = null

    /**
     * While false, setItemInfo records the item but neither binds it nor applies its size.
     */
    @JvmField
    var isBound: Boolean = false

    /**
     * Resolved from Koin when the holder is constructed.
     */
    @JvmField
    val widgetManager: WidgetManager = get()

    init {
        view.post(TaskRunner(this))
        WidgetViewHolderCallback(this)
    }

    /**
     * Updates the item info and binds the new item.
     */
    fun setItemInfo(newItem: WidgetResizeItem) {
        // A rebind is triggered only by a new widget type or instance id; for the same widget,
        // only its size is reapplied below.
        if (itemInfo == null ||
            itemInfo?.widgetType != newItem.widgetType ||
            (itemInfo != null && itemInfo?.instanceId != newItem.instanceId)
        ) {
            itemInfo = newItem
            if (isBound) {
                this.bindItem(newItem)
            }
        }
        // Size is applied without the final true argument that bindItem passes.
        if (isBound) {
            hostView?.let { view ->
                newItem.applyWidgetSize(itemView, view, false)
            }
        }
    }

    override fun toString(): String {
        return "WVh(wi=$itemInfo)"
    }

    override fun isSpecialTile(): Boolean {
        return true
    }

    /**
     * Binds [item] to the [HomeWidgetHostView] which is responsible for displaying it.
     */
    fun bindItem(item: WidgetResizeItem) {
        val container = itemView as FrameLayout

        // The old view is detached first, so a tile never holds two widget views.
        hostView?.let {
            container.removeView(it)
        }

        var nullableHostView: HomeWidgetHostView? = widgetManager.appWidgetHost.getWidgetView(item.widgetType)
        val existingWidgetItem = nullableHostView?.widgetItemInfo

        // A cached view is reused only if it already carries an equal item with the same instance
        // id; otherwise the lookup below starts again.
        if (nullableHostView != null && existingWidgetItem != null &&
            existingWidgetItem == item &&
            existingWidgetItem.instanceId == item.instanceId
        ) {
            // The cached view already shows this item, it only has to point at this holder
            nullableHostView.widgetViewHolder = this
        } else {
            nullableHostView = null

            // In safe mode none of this runs, and hostView ends up null.
            if (!widgetManager.context.packageManager.isSafeMode) {
                val info: AppWidgetProviderInfo? = when {
                    // Items with flag 2 get no provider info; since 2 lies in the low six bits,
                    // they also end up with no view.
                    item.hasFlag(2) -> null
                    item.hasFlag(1) -> {
                        val target = item.resizeHelper
                        widgetManager.findProviders(
                            ActivityTarget(target.getPackageName(), target.user),
                            false
                        ).firstOrNull { target.component == it.provider }
                    }
                    else -> widgetManager.appWidgetManager.getAppWidgetInfo(item.widgetType)
                }

                var widgetRemoved = false
                // The low six bits of the flags mark a widget whose restore is not finished
                when {
                    !item.hasFlag(2) &&
                            (item.flags and 0x3f) != 0 -> {

                        if (info == null) {
                            Logger.info(
                                "Removing restored widget: id=${item.widgetType} " +
                                        "belongs to component ${item.resizeHelper}, as the provider is null"
                            )
                            widgetManager.removeInvalidWidget(item)
                            nullableHostView = null
                            widgetRemoved = true
                        } else if (item.hasFlag(1)) {
                            // The flags written back include 16, which this check reads, so the id
                            // allocation is skipped once 16 is stored. Example: flags 0x21 become
                            // 0x31, then 0x11 after clearing 32. A successful bind then gives 0.
                            // Flag 4 is not added because 32 was set.
                            if (!item.hasFlag(16)) {
                                val allocatedId = widgetManager.appWidgetHost.allocateAppWidgetId()
                                var updatedFlags = item.flags or 0x10
                                val target = item.resizeHelper
                                val bindSucceeded = widgetManager.appWidgetManager.bindAppWidgetIdIfAllowed(
                                    allocatedId,
                                    target.user,
                                    target.component,
                                    Bundle()
                                )
                                val wasRestored = item.hasFlag(32)

                                updatedFlags = updatedFlags and 0x20.inv()
                                if (bindSucceeded) {
                                    updatedFlags = updatedFlags and 0x3f.inv()
                                    if (info.configure != null && !wasRestored) {
                                        updatedFlags = updatedFlags or 4
                                    }
                                }

                                widgetManager.addWidgetItem(
                                    item,
                                    flags = updatedFlags,
                                    widgetId = allocatedId
                                )
                            }
                        } else if (item.hasFlag(4) && info.configure == null) {
                            // Flag 4 with no configure activity needs no further setup, so the low
                            // six bits are cleared.
                            widgetManager.addWidgetItem(
                                item,
                                flags = item.flags and 0x3f.inv()
                            )
                        }
                    }
                }

                // item.flags is read again here. A view is built only when none of its low six
                // bits are set at this point; otherwise the else branch leaves the tile empty.
                if (!widgetRemoved && (item.flags and 0x3f) == 0) {
                    if (info == null) {
                        // Handling a missing provider is deferred by posting a task to the tile
                        // view, instead of running it inside the bind.
                        itemView.post(MissingProviderTask(widgetManager, item))
                        nullableHostView = null
                    } else {
                        val resources = item.context.resources
                        // The provider's minimum resize width is raised to at least the launcher's
                        // own dimension. For example, 40 against a 90 dimension gives 90.
                        item.minResizeWidth = maxOf(
                            info.minResizeWidth,
                            resources.getDimensionPixelSize(R.dimen.widget_min_resize_width)
                        )
                        // The provider's minimum height is kept between the launcher's minimum and
                        // item.maxResizeHeight(). The starting height is then at least that
                        // minimum.
                        item.minResizeHeight = info.minResizeHeight.coerceIn(
                            resources.getDimensionPixelSize(R.dimen.widget_min_resize_height),
                            item.maxResizeHeight()
                        )
                        item.widgetHeight = maxOf(item.minResizeHeight, item.defaultHeightPx)
                        item.maxResizeWidth = info.minWidth

                        val widgetHost = widgetManager.appWidgetHost
                        val context = widgetManager.context
                        val appWidgetId = item.widgetType
                        // A view that another holder has already registered under this id is taken
                        // from the host before a new one is made.
                        nullableHostView = widgetHost.getWidgetView(appWidgetId)
                        if (nullableHostView == null) {
                            if (!widgetHost.listening) {
                                // The host is not listening yet, so a placeholder view is kept until it is
                                nullableHostView = WidgetPlaceholderView(context).apply {
                                    setAppWidget(appWidgetId, info)
                                    widgetHost.hostViews.put(appWidgetId, this)
                                }
                            } else {
                                try {
                                    nullableHostView = widgetHost.createView(
                                        context,
                                        appWidgetId,
                                        info
                                    ) as HomeWidgetHostView
                                } catch (e: Exception) {
                                    // Only binder failures caused by an oversized transaction or a
                                    // dead process lead to an error view. Any other exception is
                                    // logged and leaves the tile without a view.
                                    if (e.cause is TransactionTooLargeException || e.cause is DeadObjectException) {
                                        // A view already registered under this id is reused so two
                                        // host views never share one appWidgetId in hostViews.
                                        nullableHostView = widgetHost.hostViews.get(appWidgetId)
                                            ?: HomeWidgetHostView(context).apply {
                                                widgetHost.hostViews.put(appWidgetId, this)
                                            }
                                        nullableHostView.setAppWidget(appWidgetId, info)
                                        nullableHostView.showErrorView()
                                    } else {
                                        ErrorLogger.logException(e, null)
                                        nullableHostView = null
                                    }
                                }
                            }
                        }

                        // Whichever view was found or built is linked to this item and holder, so
                        // a later cached lookup at the top can match it.
                        nullableHostView?.let { view ->
                            view.visibility = View.VISIBLE
                            view.isFocusable = true
                            view.widgetItemInfo = item
                            view.widgetViewHolder = this
                            view.setPadding(0, 0, 0, 0)
                        }
                    }
                } else {
                    nullableHostView = null
                }
            }
        }

        // Sizing here passes true and only happens while the holder is bound.
        nullableHostView?.let { view ->
            if (isBound) {
                item.applyWidgetSize(container, view, true)
            }

            // The view may still sit in another tile's container. Android forbids adding a child
            // that already has a parent, so it is detached first.
            val parent = view.parent as? ViewGroup
            parent?.removeView(view)

            // A failed addView is logged, but hostView is still set to the view below.
            try {
                container.addView(view)
            } catch (e: java.lang.RuntimeException) {
                ErrorLogger.logException(e, null)
            }
        }

        // Stored even when null, so the next bind has nothing to remove.
        hostView = nullableHostView
    }
}
