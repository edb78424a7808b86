/*
 * Invisible view that turns only a tap into a click. A press released without moving past the
 * system touch slop calls performClick, while a drag does not.
 */
package dralalio.launcher.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class DialogDismissView extends View {

    public final float touchSlop;
    public boolean isTapPending;
    public float downX;
    public float downY;

    public DialogDismissView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Nothing is drawn, so the framework can skip drawing this view.
        setWillNotDraw(true);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.downX = event.getX();
                this.downY = event.getY();
                this.isTapPending = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // With a slop of 24 px, a press at x=100 that moves to x=130 differs by 30, which
                // cancels the tap.
                if (
                        Math.abs(event.getX() - this.downX) > this.touchSlop
                                || Math.abs(event.getY() - this.downY) > this.touchSlop
                ) {
                    this.isTapPending = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (this.isTapPending) {
                    this.performClick();
                }
                break;
            }
        }
        // Every event is consumed, so views beneath never receive these touches.
        return true;
    }
}
