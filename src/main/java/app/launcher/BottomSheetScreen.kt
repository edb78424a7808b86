/*
 * Shows a bottom sheet over the activity's content frame. A dim layer and a sheet root are added
 * to the frame at construction, the subclass layout is inflated as the sheet, and its
 * BottomSheetBehavior starts hidden. After the first global layout, insets are applied and
 * settleSheet brings the sheet out of the hidden state, while slide callbacks fade the dim layer
 * along with it. Closing runs through onDetached, which hides the sheet and removes both views;
 * the isDismissStarted, isDismissing and dismissed flags stop the hidden-state callback and the
 * delayed fallback from dismissing twice or removing the views twice.
 */
package app.launcher

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogDismissView
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The activity's content frame, where the dim layer and the sheet root are added. */
private val android.content.Context.rootView: ViewGroup
    get() = (this as android.app.Activity).findViewById<ViewGroup>(android.R.id.content)!!

abstract class BottomSheetScreen<DM : BaseDialog> (
    host: ScreenHostContext,
    dm: DM,
    private val peekHeight: Int,
) : BaseInflatedScreen<DM>(host, dm) {

    private val dimBackground = inflater.inflate(
        R.layout.dialog_background_dimm, context.rootView,
        false
    ) as DialogDismissView

    private val sheetRoot = (inflater.inflate(
        R.layout.dialog_sheet_root,
        context.rootView,
        false
    ) as ViewGroup).also {
        // The dim layer is added first so it sits under the sheet root, and it starts fully
        // transparent until onSlide fades it in. Clicks that reach the root itself call dismiss.
        context.rootView.addView(dimBackground)
        context.rootView.addView(it)
        dimBackground.alpha = 0f
        it.setOnClickListener {
            dismiss()
        }
    }

    final override val container: ViewGroup
        get() = sheetRoot

    val container2: ViewGroup = inflateLayout()

    var isLayerActive = true

    /**
     * Property initializers run in order, so container2 is inflated before this point. The
     * inflated view must be a CoordinatorLayout child with a BottomSheetBehavior, or construction
     * throws IllegalArgumentException.
     */
    val sheetBehavior: BottomSheetBehavior<View> = container2.let {
        val params = it.layoutParams
        if (params is CoordinatorLayout.LayoutParams) {
            val behavior = params.behavior
            if (behavior is BottomSheetBehavior<*>) {
                @Suppress("UNCHECKED_CAST")
                behavior as BottomSheetBehavior<View>
            } else {
                throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
            }
        } else {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
    }.apply {
        // The state is set before the callback is registered, so no hidden-state callback fires
        // while the screen is still being built.
        state = BottomSheetBehavior.STATE_HIDDEN
        isHideable = true
        val offset = this@BottomSheetScreen.let {
            it.paddingManager.run {
                // The peek height is the space left below the primary bounds after the base
                // padding, applied without animation; for example 2000 - 40 - 1200 gives 760.
                availableHeight - basePadding - primaryBounds.bottom
            }
        }
        setPeekHeight(offset, false)
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(sheet: View, slideOffset: Float) {
                // slideOffset runs from -1 when hidden to 0 when collapsed, so an offset of -0.25
                // gives a dim alpha of 0.75. Above the collapsed position the alpha stays at 1.
                dimBackground.alpha = if (slideOffset < 0) 1f + slideOffset else 1f
            }

            override fun onStateChanged(sheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    // finishDismiss returns early once onDetached has started the dismissal. The
                    // views are then removed here, unless the delayed fallback has already removed
                    // them.
                    finishDismiss()
                    if (!dismissed) {
                        removeViews()
                    }
                }
                // Hardware layers are used only while settling. The first other state clears them
                // and sets isLayerActive to false, so later settles run without layers unless a
                // subclass override of clearLayerType keeps the flag set.
                if (isLayerActive) {
                    if (newState == BottomSheetBehavior.STATE_SETTLING) {
                        container2.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                        dimBackground.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    } else {
                        clearLayerType()
                    }
                }
            }
        }
        addBottomSheetCallback(callback)
    }.also {
        activity.inputMethodManager.hideSoftInputFromWindow(container2.windowToken, 0)
    }

    var laidOut = false

    /**
     * Set by onDetached, while finishDismiss sets isDismissing and removeViews sets dismissed;
     * finishDismiss and settleSheet return early while either of the first two is set.
     */
    var isDismissStarted = false

    var isDismissing = false

    var dismissed = false

    override val layoutRes get() = peekHeight

    /**
     * The sheet reached the hidden state: unless a dismissal is already under way, the dialog is
     * closed through the dialog manager.
     */
    fun finishDismiss() {
        if (isDismissStarted || isDismissing) return
        isDismissing = true
        dismiss()
    }

    open fun clearLayerType() {
        container2.setLayerType(View.LAYER_TYPE_NONE, null)
        dimBackground.setLayerType(View.LAYER_TYPE_NONE, null)
        isLayerActive = false
    }

    open fun removeViews() {
        context.rootView.removeView(sheetRoot)
        context.rootView.removeView(dimBackground)
        dismissed = true
    }

    override fun onDetached() {
        // A second detach throws IllegalArgumentException. Setting isDismissStarted before hiding
        // makes the resulting hidden callback skip finishDismiss.
        require(!isDismissStarted)
        super.onDetached()
        isDismissStarted = true
        sheetBehavior.apply {
            if (state != BottomSheetBehavior.STATE_HIDDEN) {
                state = BottomSheetBehavior.STATE_HIDDEN
                // Removal is also scheduled 200 ms later in case the hidden state is not reported.
                // Whichever path runs first sets dismissed, so the other does nothing.
                sheetRoot.postOnAnimationDelayed({
                    if (!dismissed) {
                        removeViews()
                    }
                }, 200)
            } else if (!dismissed) {
                removeViews()
            }
        }
    }

    override fun onGlobalLayout() {
        super.onGlobalLayout()
        // settleSheet does nothing until this flag is set.
        laidOut = true
        ViewUtilsKt.applyPaddingInsets(sheetRoot) { v, insets, _, margins ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val margin = v.layoutParams as ViewGroup.MarginLayoutParams
            margin.topMargin = margins.top + systemInsets.top
            v.layoutParams = margin
            contentView().apply {
                // The bottom padding covers the larger of the system bar and keyboard insets plus
                // 8 dp. For example, a 48 px bar and a 600 px keyboard at density 2.75 give 600 +
                // 22 = 622 px.
                setPadding(
                    paddingLeft, paddingTop, paddingRight, maxOf(
                        systemInsets.bottom, imeInsets.bottom
                    ) + (8 * contentView().resources.displayMetrics.density).toInt()
                )
            }
            settleSheet(false)
        }
    }

    // View that receives the bottom inset padding.
    open fun contentView(): View = container2

    @SuppressLint("SwitchIntDef")
    fun settleSheet(expand: Boolean) {
        // Ignored before the first layout and once a dismissal is under way, so a later inset pass
        // cannot bring a closing sheet back.
        if (isDismissStarted || isDismissing || !laidOut) return
        sheetBehavior.apply {
            // A hidden or settling sheet is sent to expanded or collapsed. An already expanded or
            // collapsed sheet only has its dim layer forced opaque, and dragging or other states
            // are left alone.
            when (state) {
                BottomSheetBehavior.STATE_SETTLING,
                BottomSheetBehavior.STATE_HIDDEN -> {
                    state = if (expand) {
                        BottomSheetBehavior.STATE_EXPANDED
                    } else {
                        BottomSheetBehavior.STATE_COLLAPSED
                    }
                }

                BottomSheetBehavior.STATE_EXPANDED,
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    dimBackground.alpha = 1f
                }

                else -> {}
            }
        }
    }


    /** The dim layer behind the sheet, for subclasses that manage its layer type. */
    val dimLayer: View
        get() = dimBackground
}
