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
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
        val layout: FrameLayout = this.rootView.findViewById(R.id.hsi_preview_container)
        previewBackground = this.rootView.findViewById(R.id.hsi_preview_background)
        previewContainer = layout.findViewById(R.id.hsi_preview)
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
                rootView.getSettingsScope().showChildScreen(link)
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
        updatePreview()
    }
}
