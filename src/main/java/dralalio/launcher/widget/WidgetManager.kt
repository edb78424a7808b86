package dralalio.launcher.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Process
import android.os.UserManager
import app.launcher.ActivityTarget
import app.launcher.ApiLevels
import app.launcher.DataItem
import app.launcher.ItemComponent
import app.launcher.ItemRepository
import app.launcher.NodeTree
import app.launcher.ProviderPackageFilter
import app.launcher.ToastHelper
import app.launcher.WidgetException
import app.launcher.WidgetPinData
import app.launcher.WidgetPreviewSize
import app.launcher.WidgetResizeItem
import app.launcher.WidgetSpec
import dralalio.launcher.R
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The launcher's side of app widgets: the system widget host and manager, the providers the
 * pickers list, and the widget rows that back the widgets shown on the home screen and in the
 * widget slots of items.
 */
class WidgetManager(val context: Context, private val component: ItemComponent) : KoinComponent {

    /** An activity that can take a widget pin request; the request may expire while it is shown. */
    interface WidgetHost {
        fun isRequestValid(): Boolean
    }

    val appWidgetHost = LauncherAppWidgetHost(context)

    val appWidgetManager: AppWidgetManager = AppWidgetManager.getInstance(context)

    val sizeStore = SizeStore()

    private val database: Database by inject()

    private val repository: ItemRepository by inject()

    private val tree: NodeTree by inject()

    private val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager

    /** Widgets need the system's app widget feature, which some devices leave out. */
    fun isAvailable(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_APP_WIDGETS)

    /**
     * The installed providers of [target]'s package and user, or of every package of every profile
     * when [target] is null. With [excludeHidden], providers that asked to be left out of widget
     * pickers (API 28) are skipped.
     */
    fun findProviders(target: ActivityTarget?, excludeHidden: Boolean): List<AppWidgetProviderInfo> {
        if (!isAvailable()) return emptyList()
        val profiles = if (target?.user != null) listOf(target.user) else userManager.userProfiles
        val providers = ArrayList<AppWidgetProviderInfo>()
        for (profile in profiles) {
            val installed = if (target?.packageName != null && ApiLevels.isAtLeastApi26) {
                appWidgetManager.getInstalledProvidersForPackage(target.packageName, profile)
            } else {
                appWidgetManager.getInstalledProvidersForProfile(profile)
            }
            for (info in installed) {
                if (target?.packageName != null && ProviderPackageFilter(target).invoke(info) != true) continue
                if (excludeHidden && ApiLevels.isAtLeastApi28 &&
                    (info.widgetFeatures and AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER) != 0
                ) continue
                providers.add(info)
            }
        }
        return providers
    }

    /**
     * The providers of [target] (all packages when null) as picker rows; [firstIndex] numbers the
     * first row, so rows collected package by package keep distinct keys.
     */
    fun getWidgets(target: ActivityTarget?, excludeHidden: Boolean, firstIndex: Int): List<WidgetPinData> =
        findProviders(target, excludeHidden).mapIndexed { i, info -> WidgetPinData(component, firstIndex + i, info) }

    /**
     * Every listed provider that [accept] takes, leaving out those whose component is in
     * [exclude].
     */
    fun loadPinnedWidgets(accept: (AppWidgetProviderInfo) -> Boolean, exclude: List<ComponentName>): List<WidgetPinData> =
        findProviders(null, true)
            .filter { accept(it) && it.provider !in exclude }
            .mapIndexed { i, info -> WidgetPinData(component, i, info) }

    /** The widget slot of [item]: the feed that holds the widget shown with it. */
    fun getWidgetSize(item: DataItem): WidgetPreviewSize? =
        tree.getOrCreateChildNode(item, false) as? WidgetPreviewSize

    /**
     * Binds a new widget of [item]'s provider and shows it in [target] in place of the widget it
     * held. Returns null when the system does not let the launcher bind the provider.
     */
    suspend fun bindWidget(item: WidgetPinData, target: WidgetPreviewSize): WidgetResizeItem? {
        val widget = withContext(Dispatchers.IO) {
            val widgetId = appWidgetHost.allocateAppWidgetId()
            // A provider of the launcher's own user binds through the plain form, another
            // profile's through the form that names its user.
            val profile = item.info.profile
            val bound = if (profile == null || profile == Process.myUserHandle()) {
                appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, item.info.provider)
            } else {
                appWidgetManager.bindAppWidgetIdIfAllowed(widgetId, profile, item.info.provider, null)
            }
            if (!bound) {
                appWidgetHost.deleteAppWidgetId(widgetId)
                return@withContext null
            }
            val configureFlag = if (item.info.configure != null) FLAG_NEEDS_CONFIGURE else 0
            insertWidget(item, widgetId, configureFlag, (item.info.minHeight / context.resources.displayMetrics.density).toInt())
        } ?: return null
        showInSlot(widget, target)
        if (widget.hasFlag(FLAG_NEEDS_CONFIGURE)) configureWidget(widget)
        return widget
    }

    /**
     * Keeps [widget] among the items (where its later changes reach the slot) and shows it in
     * [slot] in place of the widget it held, which is given up.
     */
    private fun showInSlot(widget: WidgetResizeItem, slot: WidgetPreviewSize) {
        val previous = slot.getWidgetInfo()
        repository.runBatch { changes -> changes.placeItem(widget) }
        slot.setWidget(widget)
        if (previous != null) {
            deleteWidget(previous)
            repository.runBatch { changes -> changes.removeItem(previous.itemKey, false) }
        }
    }

    /**
     * Starts the configure activity of [widget]'s provider from the home activity; once it returns
     * OK, the widget is shown, its configure flag cleared.
     */
    private suspend fun configureWidget(widget: WidgetResizeItem) {
        val controller = component.homeActivityController
        val activity = controller.awaitHomeActivity().get() ?: return
        try {
            appWidgetHost.startAppWidgetConfigureActivityForResult(activity, widget.widgetType, 0, REQUEST_CONFIGURE, null)
        } catch (e: ActivityNotFoundException) {
            ToastHelper.show(context, R.string.error_app_not_available)
            return
        }
        val result = controller.awaitActivityResult(REQUEST_CONFIGURE) ?: return
        if (result.resultCode == Activity.RESULT_OK) {
            withContext(Dispatchers.IO) { addWidgetItem(widget, widget.flags and FLAG_NEEDS_CONFIGURE.inv(), widget.widgetType) }
        }
    }

    /**
     * Stores the widget of a pin request as a new home widget. The request is checked first, as it
     * may have expired while the confirmation was shown; an expired one pins nothing and gives
     * null. [previewSize] is the default height in dp. The widget goes to the home screen's widget
     * slot, the one place home shows a widget, whatever [container] says.
     */
    suspend fun pinWidget(
        info: WidgetPinData,
        previewSize: Int,
        options: Bundle?,
        container: Boolean,
        host: WidgetHost,
    ): WidgetResizeItem? {
        if (!host.isRequestValid()) return null
        val widget = withContext(Dispatchers.IO) {
            val widgetId = appWidgetHost.allocateAppWidgetId()
            // A pinned widget is bound by the system once the request is accepted with this id,
            // so the provider's options travel with it.
            options?.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            insertWidget(info, widgetId, 0, previewSize)
        }
        showInSlot(widget, tree.boundaryNode)
        return widget
    }

    /**
     * Reads the widget row of [appWidgetId] back into a home widget and starts its provider's
     * configure activity (the options' reconfigure). Throws [WidgetException] when the id has no
     * row or its provider is gone.
     */
    suspend fun createWidget(appWidgetId: Int): WidgetResizeItem {
        val widget = withContext(Dispatchers.IO) {
            val spec = database.widgetDao().loadAll().firstOrNull { it.appWidgetId == appWidgetId }
                ?: throw WidgetException("No widget with id $appWidgetId")
            if (appWidgetManager.getAppWidgetInfo(appWidgetId) == null) {
                throw WidgetException("Provider of widget $appWidgetId is not installed")
            }
            WidgetResizeItem(component, spec)
        }
        configureWidget(widget)
        return widget
    }

    /**
     * Stores new [flags] (and a newly allocated [widgetId]) for [item]'s row and hands the updated
     * widget to the item model.
     */
    fun addWidgetItem(item: WidgetResizeItem, flags: Int = item.flags, widgetId: Int = item.widgetType) {
        val dao = database.widgetDao()
        val spec = dao.loadAll().firstOrNull { it.id == item.itemKey.id } ?: return
        spec.flags = flags
        spec.appWidgetId = widgetId
        dao.update(spec)
        repository.runBatch { changes -> changes.placeItem(WidgetResizeItem(component, spec)) }
    }

    /** Writes the state of [item] that the user can change (size and alignment) to its row. */
    fun persist(item: WidgetResizeItem) {
        val dao = database.widgetDao()
        val spec = dao.loadAll().firstOrNull { it.id == item.itemKey.id } ?: return
        spec.flags = item.flags
        spec.alignmentMode = item.alignmentMode
        spec.resizePercent = item.resizePercent
        dao.update(spec)
    }

    /** Stores whether [item] fills the screen width or keeps to the tile margins, and shows it so. */
    fun setAlignment(item: WidgetResizeItem, alignmentMode: Int) {
        val dao = database.widgetDao()
        val spec = dao.loadAll().firstOrNull { it.id == item.itemKey.id } ?: return
        spec.alignmentMode = alignmentMode
        dao.update(spec)
        repository.runBatch { changes -> changes.placeItem(WidgetResizeItem(component, spec)) }
    }

    /** Drops a widget whose provider is gone: its id, its row and its place on the home screen. */
    fun removeInvalidWidget(item: WidgetResizeItem) {
        deleteWidget(item)
        // The home widget sits in the tree's widget slot rather than among the items.
        if (tree.boundaryNode.findWidgetItem()?.itemKey == item.itemKey) tree.boundaryNode.setWidget(null)
        repository.runBatch { changes -> changes.removeItem(item.itemKey, false) }
    }

    private fun deleteWidget(item: WidgetResizeItem) {
        appWidgetHost.deleteAppWidgetId(item.widgetType)
        val dao = database.widgetDao()
        dao.loadAll().firstOrNull { it.id == item.itemKey.id }?.let { dao.delete(it) }
    }

    private fun insertWidget(item: WidgetPinData, widgetId: Int, flags: Int, defaultHeightDp: Int): WidgetResizeItem {
        val info = item.info
        val user = info.profile ?: Process.myUserHandle()
        val spec = WidgetSpec(
            0, widgetId, info.provider.packageName, info.provider.className,
            userManager.getSerialNumberForUser(user), item.label, item.label.lowercase(),
            flags, ALIGNMENT_DEFAULT, DEFAULT_RESIZE_PERCENT, defaultHeightDp
        )
        spec.id = database.widgetDao().insert(spec).toInt()
        return WidgetResizeItem(component, spec)
    }

    /** Keeps the size the user gave a widget in its row. */
    inner class SizeStore {
        fun saveSize(id: Int, resizePercent: Int, heightDp: Int) {
            val dao = database.widgetDao()
            val spec = dao.loadAll().firstOrNull { it.id == id } ?: return
            spec.resizePercent = resizePercent
            spec.defaultHeightDp = heightDp
            dao.update(spec)
        }
    }

    companion object {
        /** The provider has a configure activity that has not run yet. */
        const val FLAG_NEEDS_CONFIGURE = 4
        const val ALIGNMENT_DEFAULT = 0
        const val ALIGNMENT_FILL_SCREEN = 1
        const val DEFAULT_RESIZE_PERCENT = 100
        /** The request code of a provider's configure activity. */
        const val REQUEST_CONFIGURE = 5401
    }
}
