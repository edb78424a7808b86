/*
 * Sets up the home list's RecyclerView once, in init: adapter, drag helper, recycled-view pool
 * sizes, animator, rubber-band edge effect, fast scrollbar and layout manager. After construction,
 * callers change hasToolbar, the top and bottom paddings or the start and end insets, then call
 * updateLayoutManager or applyContentInsets so the view picks the changes up. The back handler,
 * its adapter and the shared preferences are resolved through Koin. updateLayoutManager chooses
 * between a toolbar grid, a tablet grid and a plain list, turns the scrollbar on or off to match,
 * and always ends by reapplying the insets.
 */
package app.launcher

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMarginsRelative
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.scrollbar.ScrollbarHandle
import dralalio.launcher.scrollbar.ScrollbarView
import dralalio.launcher.ui.HomeIconPackGridLayoutManager
import dralalio.launcher.ui.HomeListLayoutManager
import dralalio.launcher.ui.HomeTabletGridLayoutManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class UsageSettings(
    context: Context,
    val recyclerView: RecyclerView,
    val scrollbarView: ScrollbarView,
    handle: ScrollbarHandle,
    val toolbar: SearchBarController
) : KoinComponent {
    val homeComponent: BackHandler = get()
    /**
     * On tablets the two-column layout follows a stored preference that defaults to true; on other
     * devices it is used only in landscape. It is read once, so a rotation or a preference change
     * takes effect only in a new instance.
     */
    val useTwoColumns =
        get<SharedPreferences>().let { sharedPreferences ->
            if (context.resources.getBoolean(R.bool.is_tablet)) {
                sharedPreferences.getBoolean("dralalio.launcher.key.USE_2C_LAYOUT_ON_LARGE_SCREEN", true)
            } else {
                context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        }
    /**
     * Nonzero only in two-column mode; the same value becomes each tile's side offset and,
     * negated, the list's horizontal padding.
     */
    val tileGridMargin =
        if (useTwoColumns) {
            ResourceUtils.getDimensionPixelOffsetValue(context, R.dimen.tile_grid_margin)
        } else {
            0
        }
    val scrollbar =
        FastScrollbarController(scrollbarView, handle, this.recyclerView, this)
    val itemAnimator: RecyclerView.ItemAnimator = HomeItemAnimator(this.recyclerView.context)
    val layoutState = LayoutState(scrollbarView)
    /**
     * The helper's callback is the back handler's layoutManager property; it is attached to the
     * list in init.
     */
    val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(homeComponent.layoutManager)

    /**
     * Read by updateLayoutManager and applyContentInsets; setting it changes nothing until one of
     * them runs.
     */
    var hasToolbar: Boolean = false
    var paddingTop: Int = 0
    var paddingBottom: Int = 0
    /**
     * Added to the end margin and exposed as paddingEnd; applied only on the next
     * applyContentInsets call.
     */
    var extraMarginEnd: Int = 0
    /**
     * Lower bound for the start margin, exposed as paddingStart; applied only on the next
     * applyContentInsets call.
     */
    var minStartMargin: Int = 0

    /**
     * Every item gets the same left and right offset, so two neighbouring tiles end up 2 × spacing
     * apart, while top and bottom stay zero.
     */
    class SpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(rect: Rect, position: Int, view: RecyclerView) {
            rect.left = spacing
            rect.right = spacing
        }
    }

    init {
        val layoutTouchListener =
            PeekGestureListener(context, scrollbarView)
        this.recyclerView.adapter = homeComponent.listHolder
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView)
        // view type -> maximum number of pooled views
        with(this.recyclerView.recycledViewPool) {
            // Two view types keep up to 40 spare views each; the other listed types keep one each.
            setMaxRecycledViews(0, 40)
            setMaxRecycledViews(10, 40)
            setMaxRecycledViews(2, 1)
            setMaxRecycledViews(18, 1)
            setMaxRecycledViews(6, 1)
            setMaxRecycledViews(14, 1)
        }
        this.recyclerView.setHasFixedSize(true)
        this.recyclerView.setOnTouchListener(layoutTouchListener)
        setAnimationsEnabled(true)
        this.recyclerView.setEdgeEffectFactory(scrollbarView.RubberBandEdgeFactory())
        this.scrollbarView.scrollbar = this.scrollbar
        if (tileGridMargin != 0) {
            this.recyclerView.addItemDecoration(SpacingDecoration(tileGridMargin))
        }
        // Runs after the adapter, scrollbar and decoration are in place, so the first layout
        // manager and the insets see a fully wired view.
        updateLayoutManager()
        layoutState.onTouch = layoutTouchListener
    }

    fun setAnimationsEnabled(enabled: Boolean) {
        // Passing true restores the single animator instance created at construction, not a new
        // one.
        recyclerView.itemAnimator = if (enabled) itemAnimator else null
    }

    fun applyContentInsets() {
        val resources = recyclerView.resources
        val topInset: Int
        val startInset: Int
        val endInset: Int

        // With the toolbar the list starts below the toolbar box plus a medium margin and uses the
        // same inset on both sides; without it, tile margins and the caller's paddingTop apply.
        if (hasToolbar) {
            startInset =
                if (hasToolbar) {
                    resources.getDimensionPixelOffset(R.dimen.toolbar_box_margin_horizontal)
                } else {
                    0
                }
            topInset = toolbar.toolbarBox.bottom + resources.getDimensionPixelOffset(R.dimen.mediumMargin)
            endInset = startInset
        } else {
            startInset = resources.getDimensionPixelOffset(R.dimen.tile_horizontalMargin)
            endInset = resources.getDimensionPixelOffset(R.dimen.tile_horizontalMargin_end_combined)
            topInset = paddingTop
        }
        // Negative padding cancels the decoration's outer spacing: with a margin of 8, padding −8
        // plus an item offset of 8 leaves the outermost tile edges flush with the list bounds.
        recyclerView.setPadding(-tileGridMargin, topInset, -tileGridMargin, paddingBottom)
        // The start margin never drops below minStartMargin (an inset of 16 with a minimum of 24
        // gives 24), while extraMarginEnd is added to the end inset.
        recyclerView.updateLayoutParams<ViewGroup.MarginLayoutParams> { updateMarginsRelative(
            start = startInset.coerceAtLeast(minStartMargin),
            end = endInset + extraMarginEnd
        ) }
    }


    fun updateLayoutManager() {
        if (hasToolbar) {
            // When the view is already laid out with no pending layout, the toolbar grid is built
            // at once; otherwise creation waits for the next layout change.
            if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
                recyclerView.layoutManager =
                    HomeIconPackGridLayoutManager(recyclerView.context, layoutState, recyclerView)
            } else {
                recyclerView.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removing the listener first makes it fire once, so later layout
                            // passes do not replace the manager again.
                            view?.removeOnLayoutChangeListener(this)
                            recyclerView.layoutManager =
                                HomeIconPackGridLayoutManager(
                                    recyclerView.context,
                                    layoutState,
                                    recyclerView
                                )
                        }
                    }
                )
            }
        } else {
            recyclerView.layoutManager =
                if (useTwoColumns) {
                    HomeTabletGridLayoutManager(
                        recyclerView.context,
                        layoutState,
                        homeComponent.listHolder
                    ).also {
                        it.isAutoMeasureEnabled = false
                    }
                } else {
                    HomeListLayoutManager(recyclerView.context, layoutState)
                }
        }
        // The fast scrollbar is on only in the list and tablet-grid modes, and off while the
        // toolbar grid is shown.
        scrollbarView.scrollbarEnabled = !hasToolbar
        applyContentInsets()
    }

    fun getColumnCount(): Int? {
        // Both branches give the first visible adapter position; any other layout manager yields
        // null, and the −1 returned when nothing is visible is also mapped to null.
        val firstScreenPosition: Int? =
            when (val lm = recyclerView.layoutManager) {
                is LinearLayoutManager -> {
                    lm.findFirstVisibleItemPosition()
                }
                is GridLayoutManager -> {
                    lm.findFirstVisibleItemPosition()
                }
                else -> {
                    null
                }
            }
        return firstScreenPosition?.takeIf { it != -1 }
    }

    companion object

    /** The adapter position of the first visible item; null when none is visible. */
    fun firstVisiblePosition(): Int? = getColumnCount()

    /** The inset at the start side: the list keeps at least this margin there. */
    var paddingStart: Int
        get() = minStartMargin
        set(value) { minStartMargin = value }

    /** The inset at the end side, added to the list's end margin. */
    var paddingEnd: Int
        get() = extraMarginEnd
        set(value) { extraMarginEnd = value }
}
