/*
 * Hosts an app widget with three concerns kept apart: auto-advancing, long-press forwarding and
 * corner clipping. Attach, detach and every widget update call updateAdvanceState, which tracks
 * this widget's id in advanceableWidgets, flips isAdvancing and (re)posts one shared runnable on a
 * 20-second grid; each run advances the widget and posts itself again. onInterceptTouchEvent
 * starts and cancels the long-press helper by touch slop, and onLongClick passes the press to the
 * view holder. onLayout maps the widget's background bounds into this view to build the rounded
 * outline.
 */
package app.launcher

import android.annotation.SuppressLint
import android.appwidget.AppWidgetHostView
import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.os.SystemClock
import android.util.SparseBooleanArray
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.AdapterView
import android.widget.Advanceable
import android.widget.RemoteViews
import dralalio.launcher.R
import dralalio.launcher.model.HomeUiCommand
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.abs

/**
 * Hosts an app widget on the home screen: auto-advances [Advanceable] widgets,
 * forwards long presses to the widget's view holder and clips the widget to
 * rounded corners.
 */
@SuppressLint("ViewConstructor")
open class HomeWidgetHostView(context: Context)
    : AppWidgetHostView(context), KoinComponent, View.OnLongClickListener {
    private val layoutInflater = LayoutInflater.from(context)

    var widgetItemInfo: WidgetResizeItem? = null

    /**
     * Target of forwarded long presses; while null, onLongClick returns false.
     */
    @JvmField
    var widgetViewHolder: WidgetViewHolder? = null

    /**
     * Keyed by appWidgetId; shown code only puts or deletes this view's own id, so presence means
     * "should auto-advance".
     */
    private val advanceableWidgets = SparseBooleanArray()
    /**
     * True only while the window is visible, a handler exists and the id is registered;
     * scheduleAutoAdvance posts nothing while false.
     */
    private var isAdvancing = false

    private val activityLiveData by inject<HomeActivityController>()
    private val longPressHelper = TouchHandler(this, this)
    /**
     * One lazily created instance, so removeCallbacks in updateAdvanceState matches the runnable
     * posted earlier.
     */
    private val autoAdvanceRunnable by lazy { Runnable { advanceWidget(this) } }

    val enforcedCornerRadius = context.resources
        .getDimension(R.dimen.corner_radius_default)

    /**
     * Reflects the clipToOutline choice made in onLayout, so it reads false until the first layout
     * picks the custom outline.
     */
    val hasEnforcedCornerRadius: Boolean
        get() = clipToOutline

    private var touchDownX = 0f
    private var touchDownY = 0f
    private var touchSlop = 0f

    private val outlineRect = Rect()
    private val outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // An empty rect or a non-positive radius yields an empty outline rather than a
            // degenerate rounded rect.
            if (outlineRect.isEmpty || enforcedCornerRadius <= 0f) {
                outline.setEmpty()
            } else {
                outline.setRoundRect(outlineRect, enforcedCornerRadius)
            }
        }
    }

    init {
        if (ApiLevels.isAtLeastApi29) {
            // Gives the base host view a background executor on API 29 and above, so RemoteViews
            // can be inflated off the main thread.
            setExecutor(Dispatchers.Default.asExecutor())
        }
    }

    /**
     * Depth-first and stops at the first AdapterView found; the group itself counts, so an
     * AdapterView root returns true at once.
     */
    fun containsAdapterView(group: ViewGroup): Boolean {
        if (group is AdapterView<*>) return true
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup && containsAdapterView(child))
                return true
        }
        return false
    }

    /** Returns the available [Advanceable] */
    private val advanceable get() = appWidgetInfo?.let { info ->
        info.autoAdvanceViewId.takeIf { it != -1 && isAttachedToWindow }
            ?.let { findViewById<View>(it) as? Advanceable }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Until attach, touchSlop stays 0 and any movement at all would cancel a pending long
        // press.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        updateAdvanceState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        updateAdvanceState()
    }

    fun showErrorView() {
        try {
            updateAppWidget(appWidgetInfo?.let {
                // With no appWidgetInfo, null is passed on; exceptions are logged, not rethrown.
                RemoteViews(it.provider.packageName, 0)
            })
        } catch (e: Exception) {
            ErrorLogger.logException(e, "Error while switching to error view")
        }
    }

    override fun getErrorView() =
        layoutInflater.inflate(R.layout.home_view_widget_error, this, false)

    override fun updateAppWidget(remoteViews: RemoteViews?) {
        // Update failures are reported and swallowed, so the advance state is still refreshed
        // afterwards.
        runCatching { super.updateAppWidget(remoteViews) }
            .onFailure(ErrorReporter::report)
        updateAdvanceState()
    }

    fun updateAdvanceState() {
        // advanceable is null when there is no info, the auto-advance id is -1, the view is
        // detached, or the view found is not Advanceable.
        advanceable?.fyiWillBeAdvancedByHostKThx()

        val needAdvance = advanceable != null
        val isAdvancing = advanceableWidgets.indexOfKey(appWidgetId) >= 0
        // Nothing changes when registration already matches, so repeated updates do not repost the
        // runnable.
        if (needAdvance == isAdvancing) return
        if (needAdvance) {
            advanceableWidgets.put(appWidgetId, true)
        } else {
            advanceableWidgets.delete(appWidgetId)
        }

        val handler = handler
        val nowAdvancing = windowVisibility == View.VISIBLE &&
                handler != null &&
                advanceableWidgets.indexOfKey(appWidgetId) >= 0
        if (nowAdvancing != this.isAdvancing) {
            this.isAdvancing = nowAdvancing
            handler?.removeCallbacks(autoAdvanceRunnable)
            scheduleAutoAdvance()
        }
    }

    fun scheduleAutoAdvance() {
        if (!isAdvancing) return
        // Next 20 s boundary, staggered by the widget's index.
        val now = SystemClock.uptimeMillis()
        // Example: now = 45,300 gives 45,300 % 20,000 = 5,300, so nextBoundary = 45,300 + 14,700 =
        // 60,000; at index 1 the post is at 60,250. When now is exactly 40,000 the next run is
        // 60,000, never "now".
        val nextBoundary = now + (20_000 - now % 20_000)
        val nextTime = nextBoundary +
                advanceableWidgets.indexOfKey(appWidgetId) * 250
        val h = handler ?: return
        h.postAtTime(autoAdvanceRunnable, nextTime)
    }

    private var hasAdapterChild = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        try {
            super.onLayout(changed, left, top, right, bottom)
        } catch (exception: RuntimeException) {
            // Posted so the error view is swapped in after this layout pass, not during it.
            post { showErrorView() }
        }
        hasAdapterChild = containsAdapterView(this)
        if (enforcedCornerRadius <= 0f) {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND)
            clipToOutline = false
        } else {
            val background = ViewFinder.findBackgroundView(this)
            // No background, or a framework background view that already clips, keeps the default
            // outline and no clipping.
            if (background == null || background.id == android.R.id.background && background.clipToOutline) {
                setOutlineProvider(ViewOutlineProvider.BACKGROUND)
                clipToOutline = false
            } else {
                // Map the background's bounds into this view's coordinates.
                var view: View = background
                outlineRect.set(0, 0, view.width, view.height)
                while (view !== this) {
                    // Example: background at (8, 4) inside a child at (10, 20) gives a rect offset
                    // by (18, 24). The cast assumes the background is a descendant of this view.
                    outlineRect.offset(view.left, view.top)
                    view = view.parent as View
                }
                setOutlineProvider(outlineProvider)
                clipToOutline = true
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - touchDownX) > touchSlop || abs(ev.y - touchDownY) > touchSlop) {
                    longPressHelper.cancel()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                longPressHelper.cancel()
            }
        }
        // Returns true for every event, so once interception hands over a gesture, this view
        // consumes the rest of it.
        return true
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Clears any state left from an earlier gesture before the handled check below.
            longPressHelper.cancel()
        }

        if (longPressHelper.handled) {
            longPressHelper.cancel()
            // After a long press has fired, the gesture is taken from the children so they do not
            // also react to it.
            return true
        }

        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = ev.x
                touchDownY = ev.y
                if (hasAdapterChild) {
                    // Paired with ALLOW_TOUCH_INTERCEPTION in onLongClick, so scrolling adapter
                    // content is not stolen by the home screen until a long press occurs.
                    activityLiveData.requests.tryEmit(HomeUiCommand.BLOCK_TOUCH_INTERCEPTION)

                }
                longPressHelper.onTouchDown()
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(ev.x - touchDownX) > touchSlop || abs(ev.y - touchDownY) > touchSlop) {
                    longPressHelper.cancel()
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                longPressHelper.cancel()
            }
        }

        // Apart from the handled case, touches always go on to the widget's own children.
        return false
    }

    // Prevent the views in the widget from gaining focus.
    override fun getDescendantFocusability() = FOCUS_BLOCK_DESCENDANTS

    override fun requestChildFocus(child: View, focused: View?) {
        super.requestChildFocus(child, focused)

        // Clear the selected state from the host view and prevent the children from being focusable in touch mode.
        isSelected = false
        focused?.isFocusableInTouchMode = false
    }

    override fun clearChildFocus(child: View) {
        super.clearChildFocus(child)

        // Clear the selected state from the host view.
        isSelected = false
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        // Clear the selected state from the host view.
        if (gainFocus) {
            isSelected = false
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun dispatchUnhandledMove(child: View?, direction: Int): Boolean {
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun onLongClick(v: View): Boolean {
        if (hasAdapterChild) {
            activityLiveData.requests.tryEmit(HomeUiCommand.ALLOW_TOUCH_INTERCEPTION)
        }
        // True only when a view holder exists and its item view reports the long click as handled.
        return widgetViewHolder?.itemView?.performLongClick() == true
    }

    companion object {
        @JvmStatic
        fun advanceWidget(hostView: HomeWidgetHostView) {
            hostView.advanceable?.advance()
            hostView.scheduleAutoAdvance()
        }
    }
}
