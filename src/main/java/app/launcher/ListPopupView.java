package app.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * The list inside a popup that takes touch events forwarded from the view that opened it, so a
 * drag that started on that view can pick an item and lifting the finger clicks it.
 */
public class ListPopupView extends ListView {
    private View pressedChild;

    public ListPopupView(Context context) {
        super(context);
    }

    /**
     * Handles one forwarded event of the pointer activePointerId, in this list's coordinates.
     * Returns false once the gesture is over (up or cancel) or the pointer is gone.
     */
    public boolean onForwardedEvent(MotionEvent event, int activePointerId) {
        boolean handled = true;
        boolean clearPressed = false;
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                handled = false;
                break;
            case MotionEvent.ACTION_UP:
                handled = false;
                // fall through: the item under the finger is clicked
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    handled = false;
                    break;
                }
                int x = (int) event.getX(index);
                int y = (int) event.getY(index);
                int position = pointToPosition(x, y);
                if (position == INVALID_POSITION) {
                    clearPressed = true;
                    break;
                }
                View child = getChildAt(position - getFirstVisiblePosition());
                setPressedChild(child);
                handled = true;
                if (action == MotionEvent.ACTION_UP && child != null) {
                    performItemClick(child, position, getItemIdAtPosition(position));
                }
                break;
            }
            default:
                break;
        }
        if (!handled || clearPressed) {
            setPressedChild(null);
        }
        return handled;
    }

    private void setPressedChild(View child) {
        if (pressedChild == child) {
            return;
        }
        if (pressedChild != null) {
            pressedChild.setPressed(false);
        }
        pressedChild = child;
        if (child != null) {
            child.setPressed(true);
        }
    }
}
