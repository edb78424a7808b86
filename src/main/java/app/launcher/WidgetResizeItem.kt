/*
 * Represents a home-screen widget as a persistable launcher item and sizes its host view. A new
 * height set through resizeTo, setDefaultHeight or the widgetHeight setter clears sizeApplied, so
 * the next applyWidgetSize call recomputes the root's margins from alignmentMode and the width
 * from resizePercent. It then posts the dp size to the main looper and gives the host fixed pixel
 * layout params. minResizeWidth, minResizeHeight and widgetHeight must all be above zero before
 * applyWidgetSize runs, or its check throws. reportSizeToLauncher saves the percent and the dp
 * height under the item's id.
 */
package app.launcher

import android.appwidget.AppWidgetHostView
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.UserManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import dralalio.launcher.R
import dralalio.launcher.util.SwitchCaseException
import kotlinx.coroutines.launch
import org.koin.core.component.get
import kotlin.math.max
import kotlin.math.min

/**
 * The target's user is looked up from the spec's user serial number, and the key pairs spec.id
 * with the constant 1.
 */
class WidgetResizeItem(
    dependencies: ItemComponent,
    spec: WidgetSpec
) : DataItem(dependencies, ActivityTarget(spec.packageName, (dependencies.context.getSystemService(Context.USER_SERVICE) as UserManager).getUserForSerialNumber(spec.user)), ItemKey(spec.id, 1), spec.label, spec.normalizedLabel, null, 0, SortCategory.DEFAULT, 0, 0) {

    /**
     * Holds the same value as appWidgetId.
     */
    val widgetType = spec.appWidgetId

    // Appended (AppOptionsSheet): the same id under the name Java reads as a field.
    /** The id the widget host knows this widget by. */
    @JvmField
    val appWidgetId = spec.appWidgetId

    /**
     * Only its context is read, to resolve widget_padding in applyWidgetSize.
     */
    private val hostSettings: HomeScreenPaddingManager = get()
    val resizeHelper = ComponentUserKey(host.packageName, spec.className, host.user)

    var minResizeHeight = 0
    var minResizeWidth = 0
    var maxResizeWidth = 0
    val flags = spec.flags
    @JvmField
    val alignmentMode = spec.alignmentMode
    var resizePercent = spec.resizePercent
    /**
     * Stays false until applyWidgetSize completes, so a bind after a height change or an aborted
     * layout recomputes the size.
     */
    private var sizeApplied = false
    /** The widget's height in pixels; a new one is applied on the next bind. */
    var widgetHeight = 0
        set(value) {
            field = value
            sizeApplied = false
        }
    /**
     * Written only by applyWidgetSize, so it is 0 until the first successful layout, and
     * getCellSize reports that 0.
     */
    private var widgetWidth = 0

    /**
     * Converted to pixels and truncated; for example, 100 dp at density 2.75 gives 275 px.
     */
    var defaultHeightPx = (spec.defaultHeightDp * context.resources.displayMetrics.density).toInt()

    val isDraggable: Boolean = true

    override fun isPersistable(): Boolean = true

    val resizeEnabled: Boolean = true

    fun maxResizeHeight(): Int {
        return ResourceUtils.getDimensionPixelOffsetValue(context,
            if (hasFlag(128)) {
                R.dimen.widget_max_resize_height_actions
            } else {
                R.dimen.widget_max_resize_height_home
            }
        )
    }

    override fun isConfigurable(): Boolean = true

    override fun createIcon(context: Context): Drawable {
        val it = context.obtainStyledAttributes(intArrayOf(R.attr.backgroundColor, R.attr.primaryColor))
        // The typed array must be recycled, so the finally block releases it even if loading the
        // drawable throws.
        try {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_widget_24dp)
            val wrappedDrawable = ScaledDrawable(
                context,
                drawable,
                it.getColor(0, 0),
                it.getColor(1, 0)
            )
            return context.packageManager.getUserBadgedIcon(
                wrappedDrawable,
                host.user
            )
        } finally {
            it.recycle()
        }
    }

    override fun bindView(scope: ActionScope, view: View?, home: HomeItem?, savedState: Bundle?) {
        // no-op
    }

    var pendingFlags = 0

    fun reportSizeToLauncher() {
        val sizePercent = resizePercent
        // Stored in dp and truncated; for example, 500 px at density 3 saves 166.
        val hostHeight = (widgetHeight / context.resources.displayMetrics.density).toInt()
        scope.widgetManager.sizeStore.saveSize(itemKey.id, sizePercent, hostHeight)
    }

    fun applyWidgetSize(root: View, host: AppWidgetHostView, force: Boolean) {
        if (sizeApplied && !force) return

        // Before layout the width is 0, so this logs and returns without setting sizeApplied, and
        // a later call tries again.
        if (root.width <= 0) {
            ErrorLogger.logException(RuntimeException("Root view width is zero. Aborting updating widget size"), null)
            return
        }
        check(minResizeWidth > 0 && minResizeHeight > 0 && root.width > 0 && widgetHeight > 0) {
            "At least one widget dimension is invalid (<= 0): " +
                "containerWidth=${root.width}, " +
                "minResizeWidth=$minResizeWidth, " +
                "minResizeHeight=$minResizeHeight, " +
                "height=$widgetHeight"
        }
        val marginSpec = root.layoutParams as ViewGroup.MarginLayoutParams

        // The root's current margins are added back, so later calls start from the same total and
        // do not shrink the width each time.
        val totalSpace = root.width + marginSpec.marginStart + marginSpec.marginEnd

        val widgetPadding = root.context.resources
        val margins = widgetPadding.getDimensionPixelSize(R.dimen.tile_horizontalMargin)
        val endMargins = widgetPadding.getDimensionPixelSize(R.dimen.tile_horizontalMargin_end_combined)
        // Mode 0 adds an end margin only when widgets are centered, mode 1 uses negative margins
        // to extend past the tile margins, and mode 2 pads both sides equally.
        val (marginStart, marginEnd) = when (alignmentMode) {
            0 -> when {
                widgetPadding.getBoolean(R.bool.center_custom_widgets) -> 0 to margins - endMargins
                else -> 0 to 0
            }
            1 -> -margins to -endMargins
            2 -> {
                val margin = widgetPadding.getDimensionPixelSize(R.dimen.actions_tile_padding)
                margin to margin
            }
            else -> throw SwitchCaseException(alignmentMode)
        }
        val marginsSpec = root.layoutParams as ViewGroup.MarginLayoutParams

        marginsSpec.marginStart = marginStart
        marginsSpec.marginEnd = marginEnd
        root.layoutParams = marginsSpec

        // Widget_padding is taken off both sides.
        val usableSpace = (totalSpace - marginStart - marginEnd - ResourceUtils.getDimensionPixelOffsetValue(hostSettings.context, R.dimen.widget_padding) * 2)
        // For example, usable 1000 at 50% gives 500, raised to 600 if minResizeWidth is 600; if
        // usable is only 400, that minimum is capped at 400.
        val width = max((usableSpace * (resizePercent / 100f)).toInt(), min(usableSpace, minResizeWidth))

        val widthDp = (width / context.resources.displayMetrics.density).toInt()
        widgetWidth = width
        val heightDp = (widgetHeight / context.resources.displayMetrics.density).toInt()

        // Posted so that the host gets the new dp size on the main thread after this pass.
        Handler(Looper.getMainLooper()).post(WidgetSizeUpdater(host, widthDp, heightDp))

        val usedGravity = if (hasFlag(0x40)) {
            Gravity.START
        } else {
            Gravity.CENTER_HORIZONTAL
        }

        val params = FrameLayout.LayoutParams(
            widgetWidth,
            widgetHeight,
            usedGravity
        )
        host.layoutParams = params
        sizeApplied = true
    }

    fun hasFlag(flag: Int): Boolean {
        // True only when every bit of flag is set, so hasFlag(0) is always true.
        return flags and flag == flag
    }

    fun createResizeParams(): ResizeParams {
        val minHeight = minResizeHeight
        val maxHeight = maxResizeHeight()

        val heightRange = IntRange(minHeight, maxHeight)
        // coerceIn throws if minResizeHeight is greater than maxResizeHeight().
        return ResizeParams(heightRange, defaultHeightPx.coerceIn(heightRange))
    }

    fun setDefaultHeight(height: Int) {
        // Sets both values, so the next createResizeParams and applyWidgetSize see the new height.
        defaultHeightPx = height
        widgetHeight = height
        sizeApplied = false
    }

    /**
     * host carries the default height in pixels, clamped into sizePx.
     */
    class ResizeParams(val sizePx: IntRange, val host: Int)

    companion object {
        const val NO_FLAGS = 0
    }

    fun onRemoveRequested(scope: ActionScope) {
        // Launched in the scope so that confirmDelete can suspend while the dialog is shown.
        scope.launch {
            val message = context.getString(R.string.dialog_remove_widget)

            if (confirmDelete(R.string.dialog_remove_widget, message)) {
                // Qualified so that it uses the item's own scope property, not the receiver of the
                // launch lambda.
                this@WidgetResizeItem.scope.widgetManager.removeInvalidWidget(this@WidgetResizeItem)
            }
        }
    }
    /** The options sheet's remove row: asks first, then removes the widget. */
    override fun onBindScope(scope: ActionScope) = onRemoveRequested(scope)

    // ---- Resizing from the popup's height slider ----
    /** Takes [heightPx] as the widget's height and stores the new size with the launcher. */
    fun resizeTo(heightPx: Int) {
        // Runs first so that the dp height saved by reportSizeToLauncher is the new one.
        setDefaultHeight(heightPx)
        reportSizeToLauncher()
    }

    // ---- Appended (h6): the step a widget's height snaps to while resized (ResizeDialog) ----
    /** The size of one cell of the widget's grid: its width spans the widget, its height is one virtual cell. */
    class CellSize(@JvmField val width: Int, @JvmField val height: Int)

    /** The widget's cell: its current width and the virtual cell height heights are rounded to. */
    fun getCellSize(): CellSize =
        CellSize(widgetWidth, context.resources.getDimensionPixelOffset(R.dimen.widget_virtual_cell_height))
}
