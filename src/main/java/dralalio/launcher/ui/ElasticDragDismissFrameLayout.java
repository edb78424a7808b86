package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame that follows vertical over-scroll of its nested scrolling child: what the child can't
 * scroll moves the frame itself, damped so it pulls harder the further it goes, and the frame
 * springs back when the gesture ends. Listeners hear every step.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout {

    /** Told of every step of an elastic drag and of the spring back. */
    public interface Listener {
        /**
         * @param deltaX        the horizontal scroll of this step
         * @param deltaY        the vertical scroll of this step
         * @param scrollOffset  the undamped drag so far
         * @param elasticOffset the damped offset the frame is moved by
         */
        void onSlide(float deltaX, float deltaY, float scrollOffset, float elasticOffset);
    }

    public final List<Listener> listeners = new ArrayList<>();

    /** How strongly the drag is damped: 1 follows the finger, smaller values pull harder. */
    private static final float DRAG_ELASTICITY = 0.8f;

    private float totalDrag;
    private boolean draggingDown;
    private boolean draggingUp;

    public ElasticDragDismissFrameLayout(Context context) {
        super(context);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticDragDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // While the frame is pulled away, scrolling back towards rest moves the frame first.
        if ((draggingDown && dy > 0) || (draggingUp && dy < 0)) {
            dragScale(dx, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // What the child can't scroll drags the frame.
        dragScale(dxUnconsumed, dyUnconsumed);
    }

    @Override
    public void onStopNestedScroll(View child) {
        if (totalDrag != 0f) {
            springBack();
        }
    }

    private void dragScale(int dx, int dy) {
        if (dy == 0) {
            return;
        }
        totalDrag += dy;
        // Which way the frame is pulled is fixed by the first step away from rest.
        if (dy < 0 && !draggingUp && !draggingDown) {
            draggingDown = true;
        } else if (dy > 0 && !draggingDown && !draggingUp) {
            draggingUp = true;
        }
        // A drag back past rest ends the pull.
        if ((draggingDown && totalDrag >= 0f) || (draggingUp && totalDrag <= 0f)) {
            totalDrag = 0f;
            draggingDown = false;
            draggingUp = false;
            setTranslationY(0f);
            dispatchSlide(dx, dy, 0f, 0f);
            return;
        }
        // Damped on a log scale of the drag against the frame height, so the offset grows ever
        // more slowly.
        float height = Math.max(getHeight(), 1);
        float dragFraction = (float) Math.log10(1 + Math.abs(totalDrag) / height);
        float elasticOffset = dragFraction * height * DRAG_ELASTICITY;
        if (draggingUp) {
            elasticOffset = -elasticOffset;
        }
        setTranslationY(elasticOffset);
        dispatchSlide(dx, dy, -totalDrag, elasticOffset);
    }

    private void springBack() {
        totalDrag = 0f;
        draggingDown = false;
        draggingUp = false;
        animate().translationY(0f)
                .setDuration(200L)
                .setUpdateListener(animation -> dispatchSlide(0f, 0f, 0f, getTranslationY()))
                .withEndAction(() -> animate().setUpdateListener(null))
                .start();
    }

    private void dispatchSlide(float deltaX, float deltaY, float scrollOffset, float elasticOffset) {
        // A copy, so a listener may remove itself while being told.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onSlide(deltaX, deltaY, scrollOffset, elasticOffset);
        }
    }
}
