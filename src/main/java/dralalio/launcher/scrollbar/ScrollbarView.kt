package dralalio.launcher.scrollbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import app.launcher.FastScrollbarController
import app.launcher.TextSection
import dralalio.launcher.R
import dralalio.launcher.ui.RubberBandLayout

/**
 * The home list's frame: it rubber-bands the list on overscroll and carries the fast scrollbar,
 * whose text takes the colours the theme sets for text drawn on the wallpaper.
 */
class ScrollbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RubberBandLayout(context, attrs, defStyleAttr) {

    /** The controller that lays out and animates the scrollbar over this view. */
    var scrollbar: FastScrollbarController? = null
        set(value) {
            field = value
            value?.trackHeight = width.toFloat()
            invalidate()
        }

    /** Off while a toolbar covers the list; the scrollbar is then not shown. */
    var scrollbarEnabled: Boolean = true
        set(value) {
            if (field == value) return
            field = value
            invalidate()
        }

    /** Height in pixels of the fade along the top edge; the home activity sets it from the insets. */
    var topFadeHeight: Int = 0

    /** Whether the top fade is drawn; off while its height is 0. */
    var topFadeEnabled: Boolean = false

    /** Height in pixels of the fade along the bottom edge. */
    var bottomFadeHeight: Int = 0

    /** Whether the bottom fade is drawn; off while its height is 0. */
    var bottomFadeEnabled: Boolean = false

    /** Bit 1 marks a changed top fade and bit 2 a changed bottom fade; the next draw rebuilds them. */
    var fadeChanges: Int = 0

    private val fadePaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }
    private var topFade: Shader? = null
    private var bottomFade: Shader? = null

    /** Vertical shift of the list; the home activity sets it on start and it slides back to 0. */
    var dividerOffset: Float = 0f

    /** The slide that brings dividerOffset back to 0. */
    class ScrollState {
        /** Progress of the slide, from 0 at its start to 1 at its end. */
        var offset: Float = 0f

        /** The shift the slide starts from. */
        var target: Float = 0f

        var animating: Boolean = false

        var startTime: Long = 0L

        /** Restarts the slide's clock. */
        fun reset() {
            startTime = AnimationUtils.currentAnimationTimeMillis()
        }
    }

    val scrollState = ScrollState()

    private val slideInterpolator = DecelerateInterpolator()

    /** Moves the slide on to this frame and asks for the next frame while it runs. */
    private fun advanceSlide() {
        val state = scrollState
        if (!state.animating) return
        val elapsed = AnimationUtils.currentAnimationTimeMillis() - state.startTime
        state.offset = (elapsed / SLIDE_DURATION_MS).coerceIn(0f, 1f)
        dividerOffset = state.target * (1f - slideInterpolator.getInterpolation(state.offset))
        if (state.offset >= 1f) {
            state.animating = false
        } else {
            postInvalidateOnAnimation()
        }
    }

    /** Draws the list shifted by dividerOffset, with its edges faded, and the scrollbar over it. */
    override fun dispatchDraw(canvas: Canvas) {
        advanceSlide()
        val shifted = canvas.save()
        canvas.translate(0f, dividerOffset)
        drawFaded(canvas)
        canvas.restoreToCount(shifted)
        drawScrollbar(canvas)
    }

    /** The controller lays the bar out against this view's width. */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        scrollbar?.let {
            it.trackHeight = w.toFloat()
            it.updateLayout()
        }
    }

    /** The sections' labels down the bar, faded in and out with it. */
    private fun drawScrollbar(canvas: Canvas) {
        val bar = scrollbar ?: return
        if (!shows(bar) || bar.visibleRange == 0f || bar.sections.isEmpty()) return
        val paint = bar.textPaint
        paint.alpha = (255 * bar.visibleRange).toInt()
        bar.sections.forEachIndexed { index, section ->
            val label = (section.category as? TextSection)?.text ?: return@forEachIndexed
            val x = bar.handleBounds.centerX() - paint.measureText(label) / 2
            val y = bar.handleBounds.top + index * bar.sectionHeight + bar.sectionTextHeight - paint.ascent()
            canvas.drawText(label, x, y, paint)
        }
    }

    /** A press on the bar (shown or not) starts a drag through its sections. */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val bar = scrollbar
        if (bar == null || ev.actionMasked != MotionEvent.ACTION_DOWN || !shows(bar) || bar.sections.isEmpty()) {
            return super.onInterceptTouchEvent(ev)
        }
        val bounds = bar.handleBounds
        if (ev.x < bounds.left || ev.x > bounds.right || ev.y < bounds.top || ev.y > bounds.bottom) {
            return super.onInterceptTouchEvent(ev)
        }
        bar.isDragging = true
        bar.dragStartY = ev.y
        bar.pressState = 0
        bar.pressAnimator.start()
        bar.updateVisibilityAnimation()
        dragTo(bar, ev.y)
        bar.handler.post(bar.pollRunnable)
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bar = scrollbar
        if (bar == null || !bar.isDragging) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> dragTo(bar, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> bar.endDrag(true)
        }
        return true
    }

    /**
     * Whether the bar is on: no toolbar covers the list, the keyboard shortcut hasn't turned it off,
     * and the look setting doesn't hide it on the page shown (the app list's scroll-to-top state).
     */
    private fun shows(bar: FastScrollbarController): Boolean =
        scrollbarEnabled && bar.backHandler.activity.scrollbar.isEnabled() &&
            bar.backHandler.activity.appListController.scrollToTopState.value != false

    /** The section under [y] becomes the one the list is scrolled to and the handle shows. */
    private fun dragTo(bar: FastScrollbarController, y: Float) {
        bar.touchY = y
        val index = ((y - bar.handleBounds.top) / bar.sectionHeight).toInt().coerceIn(0, bar.sections.size - 1)
        if (index != bar.activeSectionIndex) {
            bar.activeSectionIndex = index
            bar.currentSection = bar.sections[index]
            bar.scrollbarHandle.setCurrentSection(bar.sections[index].category)
        }
        bar.animateOffset(true)
        bar.updateHandlePosition()
    }

    /** Draws the list, then erases it gradually towards the faded edges. */
    private fun drawFaded(canvas: Canvas) {
        if (!topFadeEnabled && !bottomFadeEnabled) {
            super.dispatchDraw(canvas)
            return
        }
        if ((fadeChanges and 1) != 0 || topFade == null) {
            topFade = LinearGradient(0f, 0f, 0f, topFadeHeight.toFloat(), Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        }
        if ((fadeChanges and 2) != 0 || bottomFade == null) {
            bottomFade = LinearGradient(0f, 0f, 0f, bottomFadeHeight.toFloat(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP)
        }
        fadeChanges = 0
        val w = width.toFloat()
        val saved = canvas.saveLayer(0f, 0f, w, height.toFloat(), null)
        super.dispatchDraw(canvas)
        if (topFadeEnabled) {
            fadePaint.shader = topFade
            canvas.drawRect(0f, 0f, w, topFadeHeight.toFloat(), fadePaint)
        }
        if (bottomFadeEnabled) {
            val top = (height - bottomFadeHeight).toFloat()
            canvas.save()
            canvas.translate(0f, top)
            fadePaint.shader = bottomFade
            canvas.drawRect(0f, 0f, w, bottomFadeHeight.toFloat(), fadePaint)
            canvas.restore()
        }
        canvas.restoreToCount(saved)
    }

    @get:ColorInt
    val textColorOnWallpaper: Int
        get() = resolveColor(R.attr.onWallpaperColor)

    @get:ColorInt
    val textShadowColorOnWallpaper: Int
        get() = resolveColor(R.attr.shadowColorOnWallpaper)

    private fun resolveColor(@AttrRes attr: Int): Int {
        val values = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return values.getColor(0, 0)
        } finally {
            values.recycle()
        }
    }

    private companion object {
        const val SLIDE_DURATION_MS = 300f
    }
}
