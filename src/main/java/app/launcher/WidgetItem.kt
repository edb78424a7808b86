/*
 * Binds one widget pin entry into a widget preview tile and sizes its preview area. bindItem sets
 * the title and subtitle, then shows either a live AppWidgetHostView built from the provider's
 * preview layout (API 31+) or a static image loaded by the holder. Each path gets a pixel height
 * clamped to its own dimension range. Taps go to the optional click listener.
 */
package app.launcher

import android.appwidget.AppWidgetHostView
import android.view.View
import android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO
import android.view.ViewGroup
import dralalio.launcher.R
import org.koin.core.component.KoinScopeComponent

class WidgetItem(
    scope: ActionScope,
    val item: WidgetPinData,

    val clickListener: ((WidgetItem) -> Unit)?,
    val viewType: SortCategory,
) : HomeItem(scope, 16, ItemTypes.viewTypeOf(item)) {

    // Resolved through Koin on first use
    private val densityLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (if (this is KoinScopeComponent)
            this.scope
        else
            getKoin().scopeRegistry.rootScope
            ).get<HomeScreenPaddingManager>(HomeScreenPaddingManager::class, null, null)
    }

    override fun getDefaultSpacing(): SortCategory = viewType

    override fun bindItem(u: TileViewHolder) {
        // Only this holder type has the title, subtitle and preview views used here; any other
        // holder throws IllegalArgumentException.
        require(u is WidgetPreviewTileViewHolder)
        val holder = u
        val context = holder.context
        holder.title.text = item.label
        holder.subtitle.apply {
            val desc = item.description
            visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE

            if (!desc.isNullOrEmpty()) {
                text = desc
            }
        }
        val info = item.info
        // Converts dp sizes to pixels using the Koin-provided manager; e.g. minHeight 200 at
        // density 2 gives a height of 400.
        val heightScaleFactor = densityLazy.value.density
        val height = (info.minHeight * heightScaleFactor)
        // Holders are reused, so the host view from an earlier bind is removed first.
        holder.previewContainer.removeAllViews()

        val launchContext = holder.context
        // previewLayout only exists from API 31 on, so it is read after the version check
        val hasLayoutPreview = ApiLevels.isAtLeastApi31 && item.info.previewLayout.let { previewLayout ->
            previewLayout != -1 && previewLayout != 0
        }
        val itemHeight: Int
        if (hasLayoutPreview) {
            val hostView = AppWidgetHostView(launchContext)
            // Cloned so that replacing initialLayout with previewLayout leaves item.info
            // unchanged.
            val previewClone = item.info.clone()
            previewClone.initialLayout = previewClone.previewLayout
            hostView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            hostView.setAppWidget(-1, previewClone)
            // With null RemoteViews the host view inflates initialLayout, which here is the
            // preview layout.
            hostView.updateAppWidget(null)
            hostView.visibility = View.VISIBLE
            hostView.isFocusable = false
            hostView.setPadding(0, 0, 0, 0)
            try {
                holder.previewContainer.addView(hostView)
            } catch (e: RuntimeException) {
                ErrorLogger.logException(e, null)
            }

            itemHeight = height.toInt().coerceIn(
                context.dimensionPixelOffset2(R.dimen.widget_live_preview_min_height),
                context.dimensionPixelOffset2(R.dimen.widget_live_preview_max_height)
            )
        } else {
            val width = info.minWidth * densityLazy.value.density
            val effectiveWidth = maxOf(width, 1f)
            var aspectRatio: Float = 0f
            if (ApiLevels.isAtLeastApi31) {
                val tc = info.targetCellWidth
                val tr = info.targetCellHeight
                // Rows over columns, e.g. 2 wide by 4 tall gives 2.0; a zero count leaves 0 so the
                // fallback below is used.
                aspectRatio = if (tc != 0 && tr != 0) tr.toFloat() / tc else 0f
            }
            // E.g. a width of 200 px and a height of 400 px give 2; width is floored at 1 to avoid
            // division by zero.
            val ratio = if (aspectRatio == 0f) (height / effectiveWidth) else aspectRatio
            // Wide widgets are treated as square; e.g. 400 × 0.66 × 2 = 528 px before clamping to
            // the static range.
            val coercedRatio = maxOf(1f, ratio)
            itemHeight =
                (height * 0.66f * coercedRatio).toInt().coerceIn(
                    context.dimensionPixelOffset2(R.dimen.widget_static_preview_min_height),
                    context.dimensionPixelOffset2(R.dimen.widget_static_preview_max_height)
                )
        }
        holder.previewView.let {
            val params = it.layoutParams as ViewGroup.LayoutParams
            params.height = itemHeight
            it.layoutParams = params
        }
        if (hasLayoutPreview) {
            // Clears any static image left on this reused holder by an earlier bind.
            holder.previewImage.setImageDrawable(null)
        } else {
            holder.loadPreview(this.item)
        }
    }

    override fun onTap(u: TileViewHolder, view: View) {
        // Without a listener, taps do nothing.
        clickListener?.invoke(this)
    }

    companion object

}
