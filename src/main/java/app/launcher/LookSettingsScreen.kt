package app.launcher

import androidx.core.content.ContextCompat

import kotlinx.coroutines.Dispatchers

import androidx.lifecycle.lifecycleScope

import android.content.Context
import android.graphics.drawable.Drawable
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import dralalio.launcher.R
import dralalio.launcher.ui.RoundedImageView
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.channels.awaitClose
import androidx.lifecycle.Observer
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The app list's listeners and its stored apps, where the preview finds the launcher's own entry. */
private val ActionScope.iconHost: ActionScope
    get() = this

/** The stored app of the given row id as an app entry, or null when no row has it. */
@Suppress("UNUSED_PARAMETER")
private fun ActionScope.getIconPackInfo(id: Int, fromDatabase: Boolean): AppEntry2? =
    database.inventoryDao().getAllAppInfos().firstOrNull { it.id == id }?.let { AppEntry2(this, it) }

/** Loads icons the way the current icon pack and shape draw them. */
private val ActionScope.iconLoader: ActionScope
    get() = this

/** The entry's icon as the current icon pack and shape draw it. */
@Suppress("UNUSED_PARAMETER")
private suspend fun ActionScope.loadIcon(packInfo: AppEntry2, entry: AppEntity): Drawable =
    packInfo.loadIconAsync(context)

/** The wallpaper colour controller, which gives the home screen's theme. */
private val ActionScope.flags: SyncService
    get() = wallpaperController

/** The wallpaper colours as a flow: the current value first, then every change. */
private val SyncService.homeStateFlow: Flow<WallpaperColors?>
    get() = callbackFlow {
        val observer = Observer<WallpaperColors?> { trySend(it) }
        colorsState.observeForever(observer)
        awaitClose { colorsState.removeObserver(observer) }
    }.flowOn(Dispatchers.Main)

/** The device's user profiles. */
private val ActionScope.profiles: Dao
    get() = themeProvider

/** The serial number of the user the launcher runs as. */
private val Dao.currentProfile: Long
    get() = getSerialNumber(currentUser)

/** The theme controller of the home screen. */
private val ActionScope.currentJob: SyncService
    get() = wallpaperController

/** The home screen's theme, in which icons and labels sit on the wallpaper. */
private fun SyncService.provideTheme(): Int = getExtrasThemeRes()

private val ItemComponent.prefs: android.content.SharedPreferences
    get() = preferences

class LookSettingsScreen(
    rootView: RootViewProvider,
    link: SettingsScreen.ChildLink
) : SettingsScreen(rootView, link, R.layout.settings_screen_look), FeedListener {
    private val state = link.node as LookScreen
    private val previewBackground: RoundedImageView
    private val previewContainer: ViewGroup
    private var iconPackInfo: AppEntry2? = null
    private var drawable: Drawable? = null
    private var appEntry: AppEntity? = null

    init {
        val layout: FrameLayout = this.rootView.findViewById(R.id.hsi_preview_container)!!
        previewBackground = this.rootView.findViewById(R.id.hsi_preview_background)!!
        previewContainer = layout.findViewById(R.id.hsi_preview)!!
        // This screen is registered as an icon listener here and must be removed in dismiss, or it
        // keeps receiving callbacks after closing.
        component.iconHost.listeners.add(this)
        viewModel.launch {
            // Icon pack and shape changes need a fresh icon load; any other key only needs the
            // preview redrawn with the cached drawable.
            state.changes.collect { key ->
                when (key) {
                    "dralalio.launcher.key.ICON_PACK_PACKAGE",
                    "dralalio.launcher.key.ICON_SHAPE" -> reloadIconPack()
                    else -> updatePreview()
                }
            }
        }
        viewModel.launch {
            // The current value is skipped; only later changes reopen this screen
            component.flags.homeStateFlow.drop(1).collect {
                withContext(Dispatchers.Main) { rootView.getSettingsScope().showChildScreen(link) }
            }
        }
        rootView.asBaseActivity().lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val componentName = HomeActivityComponent.HOME_ACTIVITY
                // Loading the launcher's own entry runs on the background dispatcher because it
                // reads the database; the icon reload then runs after withContext returns.
                appEntry = component.database.inventoryDao().getAppByPackageClassUser(
                    componentName.packageName,
                    componentName.className,
                    component.profiles.currentProfile,
                )
                iconPackInfo = appEntry?.id?.let { component.iconHost.getIconPackInfo(it, true) }
            }
            reloadIconPack()
        }
    }

    private fun reloadIconPack() {
        // Both the pack info and the entry are loaded asynchronously in init; until they arrive,
        // reload requests from changes are ignored.
        val packInfo = iconPackInfo ?: return
        val entry = appEntry ?: return
        host.asBaseActivity().lifecycleScope.launch {
            // Loads the preview icon and redraws the preview with it
            drawable = component.iconLoader.loadIcon(packInfo, entry)
            updatePreview()
        }
    }

    fun updatePreview() {
        // Without pack info the preview cannot be built, so early change events before loading
        // finishes leave the preview untouched.
        val packInfo = iconPackInfo ?: return
        val wrapper = ContextThemeWrapper(
            host.asBaseActivity(),
            component.currentJob.provideTheme()
        )
        val muVals = TypedValue()
        // The third argument resolves the attribute through theme references, so resourceId holds
        // the final drawable resource.
        wrapper.theme.resolveAttribute(R.attr.previewBackgroundDrawable, muVals, true)
        previewBackground.setImageDrawable(
            ContextCompat.getDrawable(host.asBaseActivity(), muVals.resourceId)
        )
        val viewHolder = IconViewHolder(
            // The preview icon ignores clicks
            object : TileAdapter {
                override fun setClickListener(holder: TileViewHolder, view: View) {}

                override fun setLongClickListener(holder: TileViewHolder, view: View) {}

                override fun addTouchBounds(holder: TileViewHolder, bounds: View) {}
            },
            previewContainer,
            2,
            true,
        )
        // Starting the delayed transition before binding animates the swap from the old preview to
        // the new one.
        TransitionManager.beginDelayedTransition(previewContainer)
        PreviewItem(component, packInfo, drawable).apply {
            setHideLabels(component.prefs.getBoolean("dralalio.launcher.key.HIDE_DESKTOP_LABELS", false))
        }.bind(viewHolder)
        val tv = viewHolder.headerTextView
        // Text colour and shadow come from the current theme so the label matches how it looks on
        // the wallpaper.
        tv.setTextColor(wrapper.resolveIntAttr(R.attr.onWallpaperColor))
        tv.setShadowLayer(
            wrapper.resolveDimensionAttr(android.R.attr.shadowRadius),
            wrapper.resolveDimensionAttr(android.R.attr.shadowDx),
            wrapper.resolveDimensionAttr(android.R.attr.shadowDy),
            wrapper.resolveIntAttr(R.attr.shadowColorOnWallpaper)
        )
    }

    override fun dismiss() {
        component.iconHost.listeners.remove(this)
        super.dismiss()
    }

    override fun onChanged(
        added: List<DataItem>,
        removed: List<DataItem>,
        changed: List<DataItem>
    ) {
        // Told on the thread of the repository's batch; the preview is redrawn on the main thread.
        viewModel.launch { updatePreview() }
    }
}
