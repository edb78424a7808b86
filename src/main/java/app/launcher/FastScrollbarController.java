/*
 * Drives a fast-scroll bar drawn over a RecyclerView, with a separate handle view that follows the
 * finger. onAttached reads insets and base padding from the padding manager, and updateLayout
 * turns them into a bar length, text size, resting position and published Dimensions.
 * recalculateBounds then derives the bar rectangle and the per-section height. While a section is
 * selected, pollScroll re-posts itself to scroll the list to that section and mark matching items.
 * endDrag clears the selection and hides the bar. All mutable geometry lives in public fields
 * shared by these methods, so recalculateBounds must run after any change to targetHandleY,
 * handleLength or sectionOffset.
 */
package app.launcher;

import androidx.lifecycle.MutableLiveData;

import org.koin.core.Koin;

import kotlin.ranges.RangesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.scope.Scope;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.scrollbar.ScrollbarHandle;
import dralalio.launcher.scrollbar.ScrollbarView;

import java.util.List;

public final class FastScrollbarController implements HomeScreenPaddingManager.PaddingListener, KoinComponent {
    public static final Companion Companion = new Companion(null);

    /**
     * Delay in milliseconds between the repeated runs of pollScroll while a section stays
     * selected.
     */
    private static final long POLL_INTERVAL = 64;

    public final ScrollbarView scrollbarView;
    public final ScrollbarHandle scrollbarHandle;
    public final RecyclerView recyclerView;
    public final UsageSettings homeRecyclerController;

    public final BackHandler backHandler;
    public final HomeScrollPresenter scrollPresenter;
    public final HomeScreenPaddingManager paddingManager;
    public final SettingsRepository settingsRepository;

    public final float scrollbarWidth;
    public final float pressedOffsetPx;
    /**
     * One third of the platform's scaled double-tap slop.
     */
    public final float touchSlop;
    public final float handleDiameter;
    public final float handleRadius;
    public final float handleMargin;
    public final float textSizePx;
    public final float fallbackTextSizePx;

    public final Paint textPaint;

    /**
     * restingHandleY is where updateLayout places the bar's top. targetHandleY is the top actually
     * drawn, which animateOffset pulls toward the touch during a drag and eases back to rest
     * otherwise.
     */
    public float restingHandleY;
    public float targetHandleY;
    public float sectionOffset;
    public RectF handleBounds;
    public float handleOffsetX;
    public float animationStartOffset;
    public float maxHandleTravel;
    public float springStiffness;
    public float easingFactor;
    public float visibleRange;
    public float dragStartY;
    public float pressedOffset;
    public float minSectionHeight;
    public float trackHeight;
    public float sectionHeight;
    public float sectionTextHeight;
    public float textOffsetY;
    public float textOffsetX;
    public float textCenterOffset;
    public float touchY;

    public int pressState;
    public boolean isDragging;
    public boolean isAnimatingPress;

    public SortCategory sectionState;
    public int sectionCount;
    public int activeSectionIndex;
    public float handleLength;
    public float remainingTrack;
    public int sectionIndex;
    public float sectionHeightStep;
    public String sectionLabel;
    public float trackLeft;
    public float trackTop;
    public float trackBottom;

    public ScrollIndex.Section currentSection;
    /**
     * isForceVisible shows the bar without a drag. Either flag counts only while sections is
     * non-empty.
     */
    public boolean isVisible;
    public boolean isForceVisible;

    /**
     * Stays null until the first updateVisibilityAnimation call, so that first call always starts
     * or reverses the animator.
     */
    public Boolean lastVisibleState;
    public Drawable handleDrawable;

    public final ValueAnimator visibilityAnimator;
    public final ValueAnimator pressAnimator;

    public long lastEventTime;
    public float scrollVelocity;

    /**
     * Starts as the empty list, which makes updateLayout and recalculateBounds skip all geometry
     * until sections are set.
     */
    public List<ScrollIndex.Section> sections;

    public final Handler handler;
    /**
     * ScrollbarTask with index 1 is the task that pollScroll re-posts to itself.
     */
    public final Runnable pollRunnable;

    public final MutableLiveData<Dimensions> dimensionsSource;
    /**
     * Read-only view of dimensionsSource for observers. A null value means there are no sections
     * to lay out.
     */
    public final LiveData<Dimensions> dimensions;

    /**
     * Holds two integer rectangles around the bar at its resting position: trackRect in place, and
     * offsetRect, the same rectangle moved so its left edge is 0. Equality and hashCode use both
     * rectangles. toString labels them left and right.
     */
    public static final class Dimensions {
        public final Rect offsetRect;
        public final Rect trackRect;

        public Dimensions(Rect offsetRect, Rect trackRect) {
            this.offsetRect = offsetRect;
            this.trackRect = trackRect;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Dimensions)) {
                return false;
            } else {
                Dimensions that = (Dimensions) other;
                if (!Intrinsics.areEqual(this.offsetRect, that.offsetRect)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.trackRect, that.trackRect);
                }
            }
        }

        @Override
        public int hashCode() {
            int result = this.offsetRect.hashCode();
            return result * 31 + this.trackRect.hashCode();
        }

        @Override
        public String toString() {
            return "Dimensions(left=" + this.offsetRect + ", right=" + this.trackRect + ')';
        }
    }

    /**
     * Resolves its collaborators from the Koin scope and reads sizes from resources. It builds the
     * text paint and both animators. Layout is not computed here; sections start empty until
     * updateLayout runs with data.
     */
    public FastScrollbarController(ScrollbarView scrollbarView, ScrollbarHandle scrollbarHandle, RecyclerView recyclerView, UsageSettings homeRecyclerController) {
        this.scrollbarView = scrollbarView;
        this.scrollbarHandle = scrollbarHandle;
        this.recyclerView = recyclerView;
        this.homeRecyclerController = homeRecyclerController;

        // A component that is also a ScopeProvider supplies its own scope. Otherwise the Koin root
        // scope is used.
        KoinComponent koinComponent = this;
        Scope scope = koinComponent instanceof ScopeProvider
                ? ((ScopeProvider) koinComponent).getScope()
                : koinComponent.getKoin().getScopeRegistry().getRootScope();
        this.backHandler = (BackHandler) scope.get(Reflection.getOrCreateKotlinClass(BackHandler.class), null, null);
        this.scrollPresenter = (HomeScrollPresenter) scope.get(Reflection.getOrCreateKotlinClass(HomeScrollPresenter.class), null, null);
        this.paddingManager = (HomeScreenPaddingManager) scope.get(Reflection.getOrCreateKotlinClass(HomeScreenPaddingManager.class), null, null);
        final FontManager fontManager = (FontManager) scope.get(Reflection.getOrCreateKotlinClass(FontManager.class), null, null);
        this.settingsRepository = (SettingsRepository) scope.get(Reflection.getOrCreateKotlinClass(SettingsRepository.class), null, null);

        final Resources resources = scrollbarView.getResources();
        this.scrollbarWidth = (resources.getDimension(R.dimen.scrollbar_width));
        this.pressedOffsetPx = (resources.getDimension(R.dimen.scrollbar_pressed_offset));
        this.touchSlop = ViewConfiguration.get(scrollbarView.getContext()).getScaledDoubleTapSlop() * 0.33F;
        this.handleMargin = resources.getDimension(R.dimen.scrollbar_handle_margin);
        this.handleDiameter = resources.getDimension(R.dimen.scrollbar_handle_diameter);
        this.handleRadius = handleDiameter / 2.0f;

        this.textSizePx = (float) resources.getDimensionPixelSize(R.dimen.scrollbar_text_size);
        this.fallbackTextSizePx = (float) resources.getDimensionPixelSize(R.dimen.scrollbar_fallback_text_size);

        final Paint paint = new Paint();
        paint.setColor(scrollbarView.getTextColorOnWallpaper());
        paint.setAntiAlias(true);
        paint.setTypeface(fontManager.getFontSet().getTypeface(true, false));

        final int shadowColor = scrollbarView.getTextShadowColorOnWallpaper();
        // A shadow layer is added only when the shadow colour is not fully transparent.
        if (Color.alpha(shadowColor) > 0) {
            float shadowRadius = resources.getInteger(R.integer.shadow_radius);
            float shadowDy = resources.getInteger(R.integer.shadow_dy);
            paint.setShadowLayer(shadowRadius, 0.0f, shadowDy, shadowColor);
        }
        this.textPaint = (paint);

        // 1 is the value pressState is reset to by endDrag and by pollScroll when no section is
        // selected. -1 means no active section.
        this.pressState = 1;
        this.activeSectionIndex = -1;
        this.handleBounds = new RectF();

        ValueAnimator visAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        visAnim.setDuration((long) resources.getInteger(R.integer.scrollbar_animation_time_press));
        visAnim.addUpdateListener(new ScrollbarAnimatorListener(this, visAnim, 0));
        this.visibilityAnimator = visAnim;

        ValueAnimator pressAnim = ValueAnimator.ofFloat(0.0f, 1.0f);
        pressAnim.setDuration((long) resources.getInteger(R.integer.scrollbar_animation_time_press));
        pressAnim.addUpdateListener(new ScrollbarAnimatorListener(this, pressAnim, 1));
        // isAnimatingPress is true only while the press animator runs, which lets computeOvershoot
        // scale its result by easingFactor during that time.
        pressAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                FastScrollbarController.this.isAnimatingPress = false;
                FastScrollbarController.this.scrollbarView.invalidate();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                FastScrollbarController.this.isAnimatingPress = true;
            }
        });
        this.pressAnimator = pressAnim;

        this.sections = EmptyList.INSTANCE;
        // The handler is bound to the looper of the constructing thread, so poll tasks run on that
        // thread.
        this.handler = new Handler(Looper.myLooper());
        this.pollRunnable = new ScrollbarTask(this, 1);

        this.dimensionsSource = new MutableLiveData<>();
        this.dimensions = dimensionsSource;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void onAttached(HomeScreenPaddingManager paddingManager) {
        sectionCount = paddingManager.basePadding;
        androidx.core.graphics.Insets primaryBounds = paddingManager.primaryBounds;
        sectionOffset = RtlState.isRtl
                ? primaryBounds.left
                : primaryBounds.right;
        updateLayout();
    }

    @Override
    public void onDetached(HomeScreenPaddingManager paddingManager) {
        // Do nothing
    }

    @Override
    public void onTopPaddingChanged() {
        // Do nothing
    }

    /**
     * With no sections, it publishes null only if someone observes, and it still invalidates so a
     * stale bar is not drawn.
     */
    public final void updateLayout() {
        if (sections.isEmpty()) {
            if (dimensionsSource.hasActiveObservers()) {
                dimensionsSource.setValue(null);
            }
            scrollbarView.invalidate();
            return;
        }

        androidx.core.graphics.Insets primaryBounds = paddingManager.primaryBounds;
        this.trackTop = primaryBounds.top;
        // trackBottom is clamped to trackTop, so the span is never negative even when the bottom
        // inset exceeds the available height.
        this.trackBottom = Math.max(paddingManager.availableHeight - primaryBounds.bottom, trackTop);
        this.maxHandleTravel = paddingManager.availableHeight - paddingManager.secondaryBounds.bottom;

        this.minSectionHeight = 36 * paddingManager.cellCount;
        this.remainingTrack = trackHeight - minSectionHeight;

        final int sectionTotal = sections.size();
        int size = ResultUtils.ceilToInt(scrollbarView.getContext().getResources().getDimension(R.dimen.scrollbar_max_section_size) * sectionTotal);
        int trackSpan = (int) (trackBottom - trackTop);
        // The bar wants the max section size times the section count, clamped to between half the
        // span and the whole span. Example: span 1000, 26 sections at 30 px gives 780, which is
        // kept. With 10 sections it gives 300, which is raised to 500.
        this.handleLength = RangesKt.coerceIn(size, trackSpan / 2, trackSpan);

        float currentTextSize = textPaint.getTextSize();
        // The full text size is kept only if every section label fits at that height, otherwise
        // the fallback size is used. textCenterOffset is re-measured only when the size actually
        // changes, as 4/3 of the width of "M".
        float newTextSize = handleLength >= sectionTotal * textSizePx ? textSizePx : fallbackTextSizePx;
        if (!(newTextSize == currentTextSize)) {
            textPaint.setTextSize(newTextSize);
            textCenterOffset = textPaint.measureText("M") * 1.3333334F;
        }

        int handleTop = (int) trackTop;
        int handleBottom = (int) trackBottom;
        int length = (int) handleLength;
        // Throws IllegalArgumentException when the truncated bar length exceeds the truncated
        // span.
        if (!(length <= handleBottom - handleTop)) {
            throw new IllegalArgumentException((length + " <= (" + handleBottom + " - " + handleTop + ") is false").toString());
        }

        // The top gap is 1.1 times the base padding. The bottom is kept clear by the minimum
        // bottom padding dimension.
        int topPadding = (int) (paddingManager.basePadding * 1.1F);
        int dimensionPixelOffsetValue = paddingManager.context.getResources().getDimensionPixelOffset(R.dimen.scrollbar_min_bottom_padding);
        int paddedTop = topPadding + handleTop;
        int bottomLimit = handleBottom - dimensionPixelOffsetValue;
        // Center the handle in the free space when it fits, else push it up from the bottom limit
        if (paddedTop + length > bottomLimit) {
            int shiftedTop = bottomLimit - length;
            // If even the pushed-up position would rise above trackTop, the bar stays at trackTop
            // and may run past bottomLimit.
            if (shiftedTop >= handleTop) {
                handleTop = shiftedTop;
            }
        } else {
            // Example: trackTop 100, base padding 50 gives paddedTop 155. With bottomLimit 900 and
            // length 500, top is (155+900-500)/2 = 277, leaving 122 px above and 123 px below.
            handleTop = (paddedTop + bottomLimit - length) / 2;
        }

        this.restingHandleY = handleTop;
        // A drag in progress keeps its own target, so relayout does not make the bar jump under
        // the finger.
        if (!isDragging) {
            targetHandleY = restingHandleY;
        }

        recalculateBounds(true);

        if (dimensionsSource.hasActiveObservers()) {
            Rect track = new Rect();
            final float handleStart = this.restingHandleY;
            // trackHeight serves as the right edge x here, as it does in recalculateBounds. The
            // rectangle is rounded outward to whole pixels.
            RectF offset = new RectF(trackLeft, handleStart, trackHeight, handleLength + handleStart);
            offset.roundOut(track);

            final Rect offsetRect = new Rect(track);
            offsetRect.offsetTo(0, offsetRect.top);

            dimensionsSource.setValue(new Dimensions(offsetRect, track));
        }
    }


    /**
     * Places the handle view so its centre sits at touchY vertically, with its x taken from the
     * bar centre. The press offset and margin are added in RTL and subtracted in LTR, where the
     * handle diameter is also subtracted so the handle sits to the left.
     */
    public final void updateHandlePosition() {
        View scrollbarHandle = this.scrollbarHandle;
        float x;
        if (RtlState.isRtl) {
            x = handleBounds.width() / 2.0f + trackLeft + handleOffsetX + handleMargin;
        } else {
            x = handleBounds.width() / 2.0f + trackLeft - handleOffsetX - handleMargin - handleDiameter;
        }

        scrollbarHandle.setX(x);
        this.scrollbarHandle.setY(touchY - handleRadius);
        this.scrollbarHandle.invalidate();
    }

    /**
     * Rebuilds the bar rectangle from targetHandleY and handleLength. In RTL it sits sectionOffset
     * from the left edge; otherwise it sits sectionOffset from the right edge at trackHeight. It
     * then splits the height evenly per section, for example 780 px over 26 sections gives 30 px
     * each.
     */
    public final void recalculateBounds(boolean invalidate) {
        if (!sections.isEmpty()) {
            final boolean currentRtl = RtlState.isRtl;
            handleBounds = new RectF(currentRtl ? sectionOffset : trackHeight - sectionOffset - scrollbarWidth, targetHandleY, currentRtl ? scrollbarWidth + sectionOffset : trackHeight - sectionOffset, handleLength + targetHandleY);
            sectionHeight = handleBounds.height() / sections.size();
            // Vertical padding that centres one text line inside a section row.
            sectionTextHeight = (sectionHeight - (textPaint.descent() - textPaint.ascent())) / 2;
            textOffsetY = (sectionHeight - textCenterOffset) / 2.0F;
            textOffsetX = (scrollbarWidth - textCenterOffset) / 2.0F;

            // trackLeft follows the bar's left edge so updateHandlePosition and the published
            // rectangles use the current side.
            trackLeft = handleBounds.left;
        }

        if (invalidate) {
            scrollbarView.invalidate();
        }
    }

    /**
     * Returns 2^(-4·offset²/springStiffness), a bell curve that peaks at 1 when offset is 0.
     * Example: offset 0.5 and stiffness 1 give 0.5. It is 0 when stiffness is 0 or when there is
     * neither a drag nor a press animation.
     */
    public final float computeOvershoot(float offset) {
        float overshoot;
        if (!(springStiffness == 0.0f) && (isAnimatingPress || isDragging)) {
            overshoot = (float) Math.pow(2.0, (double) ((-4 * offset) * offset) * (1 / springStiffness));
            // The sign flips in RTL so the bulge points toward the opposite side.
            if (RtlState.isRtl) {
                overshoot = -overshoot;
            }
            if (isAnimatingPress) {
                overshoot *= easingFactor;
            }
        } else {
            overshoot = 0.0F;
        }
        return overshoot;
    }

    /**
     * During a drag, the bar moves only when the touch is outside it. Its top (or bottom) goes
     * toward the touch, clamped to the track, blended with the resting top by easingFactor: 1
     * follows the finger, 0 stays at rest. A touch inside the bar changes nothing and skips the
     * recalculation and invalidation.
     */
    public final void animateOffset(boolean invalidate) {
        float y;
        if (isDragging) {
            if (touchY < targetHandleY) {
                y = Math.max(touchY, trackTop);
                y = y * easingFactor + restingHandleY * (1 - easingFactor);

                targetHandleY = y;
                recalculateBounds(invalidate);
                return;
            }

            if (touchY > targetHandleY + handleLength) {
                y = Math.min(touchY, trackBottom) - handleLength;
                y = y * easingFactor + restingHandleY * (1 - easingFactor);

                targetHandleY = y;
                recalculateBounds(invalidate);
                return;
            }

        } else {
            // Outside a drag, it eases back to rest. Example: easingFactor 0.5, target 100, rest
            // 300 gives 200.
            y = targetHandleY * easingFactor + restingHandleY * (1 - easingFactor);

            targetHandleY = y;
            recalculateBounds(invalidate);
        }
    }

    public final void updateVisibilityAnimation() {
        // Acts only when the wanted visibility differs from the last one applied. Showing starts
        // the animator, or reverses one already running; hiding reverses it.
        boolean it = (isDragging || isForceVisible) && !sections.isEmpty();
        if (lastVisibleState == null || !Intrinsics.areEqual(lastVisibleState, it)) {
            lastVisibleState = it;
            if (it) {
                if (visibilityAnimator.isRunning()) {
                    visibilityAnimator.reverse();
                } else {
                    visibilityAnimator.start();
                }
            } else {
                visibilityAnimator.reverse();
            }
        }
    }

    /**
     * Does nothing unless a drag is active. With animate, the press animator runs backward;
     * otherwise the offsets are zeroed and the bar snaps to its resting top at once.
     */
    public final void endDrag(boolean animate) {
        if (!isDragging) {
            return;
        }

        pressState = 1;
        if (animate) {
            pressAnimator.reverse();
        } else {
            handleOffsetX = 0.0F;
            springStiffness = 0.0F;
            targetHandleY = restingHandleY;
            recalculateBounds(true);
        }

        activeSectionIndex = -1;
        currentSection = null;

        scrollbarHandle.setCurrentSection(null);
        // isDragging must be cleared before updateVisibilityAnimation, or the bar would be judged
        // still visible.
        isDragging = false;
        updateVisibilityAnimation();

        handler.post(new ScrollbarTask(this, 0));
    }

    /**
     * With no selected section, it resets pressState and returns without re-posting, which ends
     * the polling loop. Otherwise, while dragging it acts on the section, and in every case it
     * schedules itself again after POLL_INTERVAL.
     */
    public final void pollScroll() {
        ScrollIndex.Section currentSection = this.currentSection;
        if (currentSection == null) {
            pressState = 1;
            return;
        }

        if (isDragging) {
            HomeScrollPresenter scrollPresenter = this.scrollPresenter;
            // Index -1 stands for the list top. Scrolling is requested only while the list can
            // still move up.
            if (currentSection.index == -1) {
                if (recyclerView.canScrollVertically(-1)) {
                    scrollPresenter.onScrollToTop();
                }
            } else {
                if (scrollPresenter.reloadRequested) {
                    BackHandler pageState = scrollPresenter.pageState;
                    // A drag that starts on the home screen moves to all apps, the list the
                    // sections index.
                    pageState.showPage(pageState.nextPage());
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager manager;
                if (layoutManager instanceof LinearLayoutManager) {
                    manager = (LinearLayoutManager) layoutManager;
                } else {
                    manager = null;
                }
                // Only a LinearLayoutManager is scrolled. The row lands sectionCount pixels below
                // the top, as described by getScrollOffset.
                if (manager != null) {
                    manager.scrollToPositionWithOffset(currentSection.index, sectionCount);
                }

                SortCategory category = currentSection.category;
                BaseHomeItem page = scrollPresenter.currentPage;
                if (page != null) {
                    Iterable<HomeItem> children = page.children;
                    if (children != null) {
                        for (HomeItem item : children) {
                            // An item is marked selected exactly when its getDefaultSpacing value
                            // equals the section's category, so the previous selection is cleared
                            // in the same pass.
                            item.setSelected(Intrinsics.areEqual(item.getDefaultSpacing(), category));
                        }
                    }
                }

                BackHandler pageHandle = scrollPresenter.pageState;
                // Every child of the current screen is rebound so the new selection states are
                // drawn.
                pageHandle.listHolder.notifyItemRangeChanged(0, pageHandle.getScreen().children.size());
            }
        }

        handler.postDelayed(pollRunnable, POLL_INTERVAL);
    }

    /**
     * The offset a row scrolled to lands at from the top of the list: the base padding, so the row
     * shows below the top padding and not under it.
     */
    public final int getScrollOffset() {
        return sectionCount;
    }

    /**
     * Holds no members; it only backs the static Companion field.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
