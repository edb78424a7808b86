/*
 * Shows a resize overlay with a handle for the home screen's top padding and, when the current
 * screen holds a WidgetResizeItem, a second handle for that widget's height below it. The dialog
 * is the touch listener for both handles: drags move the views directly, and on release each
 * handle's snapTo clamps the centre line, springs the view there and stores the result (top
 * padding in the padding manager, height in the widget item). The padding handle must be built
 * before the widget handle, which reads its minimum position. Dragging the padding handle carries
 * the widget handle along at a fixed offset.
 */
package app.launcher;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineStart;

import kotlin.ranges.RangesKt;

import android.annotation.SuppressLint;
import android.animation.TimeInterpolator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;

import java.util.Objects;

import dralalio.launcher.R;
import dralalio.launcher.dialog.DialogDismissView;
import dralalio.launcher.model.HomeUiCommand;
import dralalio.launcher.util.SwitchCaseException;

public final class ResizeDialog extends BaseInflatedScreen<WidgetResizeDialog> implements View.OnTouchListener {

    @Override public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Field initializers run after the super constructor returns, so host must already be set by
     * then.
     */
    public final HomeScreen layoutState = host.homeViewModel.getCurrentScreen();
    public final int layoutRes = R.layout.resize_dialog;

    public final ViewGroup rootView;
    public final WidgetHandle widgetHandle;

    public final PaddingHandle paddingHandle;
    public final int maxTop;
    public final float maxY;

    public final float handleSize;
    public final float maxFlingVelocity;
    public VelocityTracker velocityTracker;
    public float touchOffsetY;

    public ResizeDialog(ScreenHostContext host, WidgetResizeDialog params) {
        super(host, params);
        host.getLauncherComponent().homeActivityController.getRequests().tryEmit(HomeUiCommand.SMOOTH_SCROLL_TO_TOP);

        this.rootView = inflateLayout();
        DialogDismissView dismissView = rootView.findViewById(R.id.dismiss_view);

        // Created before widgetHandle, because the WidgetHandle constructor reads
        // paddingHandle.minPosition.
        this.paddingHandle = new PaddingHandle();

        this.velocityTracker = VelocityTracker.obtain();
        this.handleSize = rootView.getResources().getDimension(R.dimen.material72);
        // Lowest allowed handle centre. Example: availableHeight 2000, tops 50 and 80, handleSize
        // 168 gives 2000 - 80 - 84 = 1836.
        this.maxTop = paddingManager.availableHeight
            - Math.max(paddingManager.primaryBounds.top, paddingManager.secondaryBounds.top)
            - (int) (this.handleSize / 2f);
        this.maxY = maxTop;
        // Caps the release velocity measured in onTouch, in pixels per second.
        this.maxFlingVelocity = ViewConfiguration.get(host.asBaseActivity()).getScaledMaximumFlingVelocity();

        dismissView.setOnClickListener(new ClickHandler(this));

        DataItem item = layoutState.widgetItem;
        WidgetResizeItem widgetItem = item instanceof WidgetResizeItem ? (WidgetResizeItem) item : null;
        // Null when the screen has no resizable widget; then only the padding handle is driven.
        this.widgetHandle = widgetItem != null ? new WidgetHandle(widgetItem) : null;
        if (widgetHandle != null && widgetHandle.handleView != null) {
            widgetHandle.handleView.setOnClickListener(NoOpClickListener.INSTANCE);
        }
    }

    /**
     * Handle limits such as maxTop are computed once at construction, so any padding setting
     * change closes the dialog instead of recomputing them.
     */
    @Override public void onSettingsChanged(HomeScreenPaddingManager paddingManager) {
        dismiss();
    }

    @Override
    public void onGlobalLayout() {
        super.onGlobalLayout();
        paddingHandle.onGlobalLayout();
        if (widgetHandle != null) widgetHandle.onGlobalLayout();
    }

    @Override public void onDetached() {
        super.onDetached();
        paddingHandle.hide();
        if (widgetHandle != null) widgetHandle.hide();
        // The tracker is obtained once in the constructor and released here.
        velocityTracker.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override public boolean onTouch(View draggedView, MotionEvent event) {
        // A copy with raw screen coordinates is fed to the tracker, because the dragged view moves
        // under the finger and view-local coordinates would distort the velocity.
        MotionEvent screenEvent = MotionEvent.obtain(event);
        screenEvent.setLocation(event.getRawX(), event.getRawY());
        velocityTracker.addMovement(screenEvent);
        screenEvent.recycle();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Distance from the finger to the view's top, kept so the view does not jump to
                // the finger on the first move.
                touchOffsetY = event.getRawY() - draggedView.getY();

                if (widgetHandle == null) return true;
                widgetHandle.positionSpring.cancel();
                if (draggedView.getId() == R.id.resize_handle_padding) {
                    widgetHandle.animateMove(false);
                    widgetHandle.animateUndo(false);
                    // While the padding handle is dragged, the widget handle follows with the
                    // stiff heightSpring (stiffness 1800) so it stays close behind.
                    widgetHandle.positionSpring.spring = widgetHandle.heightSpring;
                }

                return true;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);

                switch (draggedView.getId()) {
                    // Both handles snap by their centre line, not their top edge.
                    case R.id.resize_handle_padding: paddingHandle.snapTo((int) (draggedView.getY() + draggedView.getHeight() / 2f), velocityTracker.getYVelocity()); break;
                    case R.id.resize_handle_widget: widgetHandle.snapTo((int) (draggedView.getY() + draggedView.getHeight() / 2f), velocityTracker.getYVelocity()); break;
                    default: throw new SwitchCaseException(draggedView.getId());
                }

                // Re-evaluates undo visibility now that positions may have changed, and shows the
                // move buttons hidden on touch down.
                ResizeHandle.updateUndoState(paddingHandle, false, 1, null);
                if (widgetHandle != null) ResizeHandle.updateUndoState(widgetHandle, false, 1, null);
                paddingHandle.animateMove(true);
                if (widgetHandle != null) widgetHandle.animateMove(true);
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                float newY = event.getRawY() - touchOffsetY;
                // Keeps the whole handle on screen. Example: maxY 1836, handleSize 168 puts the
                // lowest top at 1668; a negative newY becomes 0.
                if (newY <= 0) {
                    newY = 0;
                } else if (newY + handleSize > maxY) {
                    newY = maxY - handleSize;
                }
                draggedView.setY(newY);


                // Dragging the padding handle drags the widget handle along with it
                if (draggedView.getId() == R.id.resize_handle_padding) {
                    if (widgetHandle == null) return true;
                    // Target top of the widget handle: its centre is kept handleOffset below the
                    // padding handle's centre.
                    widgetHandle.positionSpring.animateTo(draggedView.getY() + draggedView.getHeight() / 2f + widgetHandle.handleOffset - widgetHandle.handleView.getHeight() / 2f);
                }
                return true;
            }
        }

        // Other actions are not consumed.
        return false;
    }

    /**
     * Shared behaviour of a draggable handle: position is the last snapped centre line,
     * getCurrentPosition is the target undo returns to, and the move and undo buttons are shown or
     * hidden with tracked flags so repeated requests do nothing.
     */
    public abstract class ResizeHandle implements ViewTreeObserver.OnGlobalLayoutListener, View.OnClickListener {

        public final View handleView;

        public final Spring expandSpring, shrinkSpring;
        public final ScrollState positionSpring;

        public final View lineView, moveButton, undoButton;
        public final View undoTouchTarget;

        public int position;
        /**
         * Requested visibility, not the views' current scale; animateMove and animateUndo compare
         * against these.
         */
        public boolean moveVisible;
        public boolean undoVisible;

        public abstract int getCurrentPosition();

        public abstract int getMinPosition();

        public abstract int clampPosition(int position);

        public ResizeHandle(View handleView) {
            this.handleView = handleView;
            this.lineView = handleView.findViewById(R.id.line);
            this.moveButton = handleView.findViewById(R.id.move_button);
            this.undoButton = handleView.findViewById(R.id.undo_button);
            this.undoTouchTarget = handleView.findViewById(R.id.undo_button_touch_target);

            // Released without fling, the critically damped, stiffer expandSpring settles without
            // overshoot; after a fling, the softer shrinkSpring (damping 0.85) bounces slightly.
            this.expandSpring = new Spring(0);
            expandSpring.setDampingRatio(1f);
            expandSpring.setStiffness(500);
            this.shrinkSpring = new Spring(0);
            shrinkSpring.setDampingRatio(0.85F);
            shrinkSpring.setStiffness(200);
            this.positionSpring = new ScrollState(handleView, ViewProperty.TRANSLATION_Y);
            positionSpring.startPosition = 0;

            undoTouchTarget.setOnClickListener(this);
            handleView.setOnTouchListener(ResizeDialog.this);
        }

        public void hide() {
            ViewPropertyAnimator ignored;

            ignored = lineView.animate();
            ignored.scaleX(0);
            ignored.setDuration(200);
            ignored.setInterpolator(AnimationInterpolators.EXIT);

            ignored = animateUndo(false);
            if (ignored != null) ignored.setDuration(100);
            ignored = animateMove(false);
            if (ignored != null) {
                ignored.setDuration(100);
                ignored.setStartDelay(140);
                ignored.setInterpolator(AnimationInterpolators.EXIT);
            }

            // Removal waits 250 ms so the exit animations above (up to 240 ms) can finish;
            // failures are logged rather than thrown.
            getContainer().postDelayed(new Runnable() {
                @Override public void run() {
                    try {
                        getContainer().removeView(rootView);
                    } catch (RuntimeException e) {
                        ErrorLogger.logException(e, null);
                    }
                }
            }, 250);
        }

        public final void animateToPosition(int position, float endVelocity) {

            // Converts the centre coordinate into the view's top; a centre closer to the top than
            // half the handle height is rejected.
            float dampingStart = position - handleView.getHeight() / 2f;
            if (dampingStart < 0) {
                throw new IllegalArgumentException("Animating to negative position " + dampingStart + " = " + position + "-(" + handleView.getHeight() + ") / 2f)");
            }

            positionSpring.spring = endVelocity == 0 ? expandSpring : shrinkSpring;
            positionSpring.velocity = endVelocity;
            positionSpring.animateTo(dampingStart);
        }

        @Override public void onClick(View v) {
            // Undo tap: springs back to getCurrentPosition only if the centre is not already
            // there.
            if ((int) (handleView.getY() + handleView.getHeight() / 2f) != getCurrentPosition()) {
                snapTo(getCurrentPosition(), 0);
            }
        }

        @Override public void onGlobalLayout() {
            position = getMinPosition();
            // Starts at the minimum position each layout pass, centred on it.
            handleView.setY(position - handleView.getHeight() / 2f);

            // Pivot at two thirds of the line's width, so the line grows and collapses around that
            // point.
            lineView.setPivotX(lineView.getX() + lineView.getWidth() * 2f / 3);
            ViewPropertyAnimator ignored;
            ignored = lineView.animate();
            ignored.scaleX(1f);
            ignored.setDuration(400);
            ignored.setInterpolator(AnimationInterpolators.ENTER);

            animateMove(true);
            ignored = updateUndoState(this, false, 1, null);
            // Delays the undo animation only when visibility actually changes; a null result means
            // nothing to animate.
            if (ignored != null) ignored.setStartDelay(100);
        }

        public int snapTo(int draggedPosition, float flingVelocity) {
            // position holds the clamped value before the undo check, which compares it with
            // getCurrentPosition.
            position = clampPosition(draggedPosition);
            updateUndoState(this, false, 1, null);

            // Animates when the view is not already centred there, or when a fling needs its
            // velocity carried into the spring.
            if (position != (int) (handleView.getY() + handleView.getHeight() / 2f) ||
                flingVelocity != 0) animateToPosition(position, flingVelocity);

            return position;
        }


        public final ViewPropertyAnimator animateMove(boolean show) {
            // Returns null when already in the requested state, so callers must check before
            // adjusting the animator.
            if (moveVisible == show) return null;
            moveVisible = show;

            TimeInterpolator interpolator = show ? AnimationInterpolators.ENTER : AnimationInterpolators.EXIT;
            float scale = show ? 1f : 0f;

            ViewPropertyAnimator animator = moveButton.animate();
            animator.scaleX(scale);
            animator.scaleY(scale);
            animator.setStartDelay(0);
            animator.setDuration(200);
            animator.setInterpolator(interpolator);
            return animator;
        }

        public final ViewPropertyAnimator animateUndo(boolean show) {
            if (undoVisible == show) return null;
            undoVisible = show;

            TimeInterpolator interpolator = show ? AnimationInterpolators.ENTER : AnimationInterpolators.EXIT;
            float scale = show ? 1f : 0f;

            // The touch target is hidden at once, so taps cannot reach the undo button while it
            // scales out.
            undoTouchTarget.setVisibility(show ? View.VISIBLE : View.GONE);

            ViewPropertyAnimator animator = undoButton.animate();
            animator.scaleX(scale);
            animator.scaleY(scale);
            animator.setStartDelay(0);
            animator.setDuration(200);
            animator.setInterpolator(interpolator);
            // Hiding spins the button back one full turn as it shrinks.
            animator.rotation(show ? 0 : -360);
            return animator;
        }

        // When bit 1 of the mask is set, visibility follows whether the handle left its current position
        public static ViewPropertyAnimator updateUndoState(ResizeHandle handle, boolean isVisible, int isVisibleBitMask, Object ignored) {
            // Every call in this class passes mask 1, so the isVisible argument is always
            // replaced.
            if ((isVisibleBitMask & 0x1) != 0) isVisible = (handle.position != handle.getCurrentPosition());
            return handle.animateUndo(isVisible);
        }
    }

    public final class PaddingHandle extends ResizeHandle {

        public final int currentPosition;
        public final int minPosition;

        public PaddingHandle() {
            super(rootView.findViewById(R.id.resize_handle_padding));
            HomeScreenPaddingManager manager = paddingManager;

            int currentPosition;
            // With swapClockWithWidget, the current position is derived from basePadding minus the
            // widget item's getPendingFlags value, or from basePadding alone when there is no
            // item.
            if (manager.swapClockWithWidget) {
                WidgetResizeItem item = layoutState.widgetItem;
                int widgetHeight = item == null ? 0 : item.getPendingFlags();
                currentPosition = manager.computeHeightFor(manager.basePadding - widgetHeight);
            } else {
                currentPosition = manager.computeTopPadding();
            }
            this.currentPosition = currentPosition;
            this.minPosition = manager.computeHeightFor(manager.topPadding);
        }

        @Override public int getCurrentPosition() {
            return currentPosition;
        }

        @Override public int getMinPosition() {
            return minPosition;
        }

        @Override public int clampPosition(int position) {
            position = paddingManager.computeHeightFor(position);
            // Leaves room for the widget below. Example: maxTop 1836, handleOffset 600 caps the
            // centre at 1236; with handleOffset 1820 the bound 16 falls below spacing, so spacing
            // is the cap.
            position = Math.min(position, Math.max(maxTop - (widgetHandle == null ? 0 : widgetHandle.handleOffset), paddingManager.spacing));
            return position;
        }

        @Override public int snapTo(int draggedPosition, float flingVelocity) {
            draggedPosition = super.snapTo(draggedPosition, flingVelocity);

            if (widgetHandle != null) {
                // Keeps the widget handle the same distance below the new padding position,
                // animating only if its view is elsewhere.
                widgetHandle.position = draggedPosition + widgetHandle.handleOffset;
                if (widgetHandle.position != (int) (widgetHandle.handleView.getY() + widgetHandle.handleView.getHeight() / 2f)) {
                    widgetHandle.animateToPosition(draggedPosition + widgetHandle.handleOffset, 0);
                }
            }

            // The snapped centre becomes the stored top padding.
            paddingManager.setTopPadding(draggedPosition);
            return draggedPosition;
        }
    }


    public final class WidgetHandle extends ResizeHandle {

        public final WidgetResizeItem item;
        public final int widgetHeight;
        public final int padding;
        public final int minHeight;
        public int handleOffset;
        public final Spring heightSpring;
        public final int minPosition;

        public WidgetHandle(WidgetResizeItem item) {
            super(rootView.findViewById(R.id.resize_handle_widget));
            this.item = item;

            // Doubled to cover padding on both sides of the widget.
            this.padding = ResourceUtils.getDimensionPixelOffsetValue(paddingManager.context, R.dimen.widget_padding) * 2;
            HomeScreenPaddingManager manager = paddingManager;
            int pendingFlags = item.getPendingFlags();
            int widgetCellHeight = ResourceUtils.getDimensionPixelOffsetValue(manager.context, R.dimen.widget_virtual_cell_height);
            // Example with cell height 100: 80 becomes 100, 150 becomes 200, 250 stays 250.
            if (pendingFlags > widgetCellHeight) {
                if (pendingFlags < widgetCellHeight * 2) pendingFlags = widgetCellHeight * 2;
            } else {
                pendingFlags = widgetCellHeight;
            }
            this.minHeight = pendingFlags;
            this.widgetHeight = item.getWidgetHeight();

            // Distance from the padding handle's centre to this handle's centre.
            this.handleOffset = widgetHeight + padding;

            this.heightSpring = new Spring(0);
            heightSpring.setDampingRatio(1f);
            heightSpring.setStiffness(1800);

            // Depends on paddingHandle, which must already exist.
            this.minPosition = handleOffset + paddingHandle.minPosition;
        }

        @Override public int getMinPosition() {
            return minPosition;
        }

        @Override public int getCurrentPosition() {
            // Undo target: the smallest allowed height below the padding handle's current snapped
            // position.
            return padding + paddingHandle.position + minHeight;
        }

        @Override public void hide() {
            super.hide();
            // Reports the size only when a drag changed the widget height, on the main dispatcher
            // via a coroutine.
            if (widgetHeight != item.getWidgetHeight()) {
                BuildersKt.launch(host, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WidgetHandleContinuation(this, null));
            }
        }

        // Snaps the distance below the padding handle to the widget's cell size, kept within the screen
        @Override public int clampPosition(int position) {
            View paddingView = paddingHandle.handleView;
            float paddingCenter = paddingView.getY() + paddingView.getHeight() / 2f;
            // Range is from min(paddingCenter + padding + minHeight, maxTop) up to maxTop.
            // Example: paddingCenter 500, padding 32, minHeight 200, maxTop 1836 gives 732 to
            // 1836.
            return RangesKt.coerceIn((int) (paddingCenter
                    + MathUtils.roundToStep((int) (position - paddingCenter) - padding, item.getCellSize().height)
                    + padding), Math.min((int) (paddingCenter + padding + minHeight), maxTop), maxTop);
        }

        @Override public int snapTo(int draggedPosition, float flingVelocity) {
            draggedPosition = super.snapTo(draggedPosition, flingVelocity);
            View paddingView = paddingHandle.handleView;
            // Offset is measured from the padding view's actual centre, so the stored widget
            // height is that offset minus padding.
            handleOffset = draggedPosition - (int) (paddingView.getY() + paddingView.getHeight() / 2f);
            item.setWidgetHeight(handleOffset - padding);

            // Refresh the list entry of the widget being resized
            HomeScreen homeScreen = layoutState;
            if (homeScreen.widgetItem != null) {
                int size = homeScreen.items.size();
                for (int i = 0; i < size; i++) {
                    // Only the first matching entry is refreshed.
                    if (Objects.equals(homeScreen.items.get(i), homeScreen.widgetItem)) {
                        homeScreen.getAdapter().refreshItem(i);
                        return draggedPosition;
                    }
                }
                return draggedPosition;
            }
            return draggedPosition;
        }
    }
}
