/*
 * Turns a touch that drags out of a view, or is held past a delay, into a mode where later touch
 * events are forwarded to a popup list. A DOWN event (action 0) posts two delayed runnables on the
 * view; UP (1) and CANCEL (3) remove them, and a MOVE (2) beyond the view bounds plus touch slop
 * cancels them and starts the mode at once. While longPressActive is set, each event is shifted
 * into the list's coordinates and forwarded until the list refuses it or the gesture ends, and
 * then the popup is dismissed.
 */
package app.launcher;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public abstract class AbstractLongPressTouchListener implements View.OnTouchListener, View.OnAttachStateChangeListener {
   public int activePointerId;
   public boolean longPressActive;
   public Runnable disallowInterceptRunnable;
   public Runnable longPressRunnable;
   /**
    * Scratch buffer that both screen-location lookups in onTouch overwrite, so its contents are
    * only meaningful right after each call.
    */
   public final int[] screenLocation = new int[2];
   public final View view;
   public final float touchSlop;
   public final int tapTimeout;
   public final int longPressDelay;

   public AbstractLongPressTouchListener(View vw) {
      this.view = vw;
      vw.setLongClickable(true);
      vw.addOnAttachStateChangeListener(this);
      this.touchSlop = ViewConfiguration.get(vw.getContext()).getScaledTouchSlop();
      this.tapTimeout = ViewConfiguration.getTapTimeout();
      // Delay halfway between the tap and long-press timeouts; for example, with 100 ms and 500 ms
      // this gives (500 + 100) / 2 = 300 ms.
      this.longPressDelay = (ViewConfiguration.getLongPressTimeout() + this.tapTimeout) / 2;
   }

   public abstract ListPopupWindowApi getPopup();

   public abstract boolean canStartLongPress();

   /**
    * Returns true in every case, so in onTouch an event that is not forwarded makes handled false
    * and ends the active state.
    */
   public boolean dismissPopup() {
      ListPopupWindowApi popup = this.getPopup();
      if (popup != null && popup.isShowing()) {
         popup.dismiss();
      }

      return true;
   }

   @Override
   public boolean onTouch(View vw, MotionEvent event) {
      boolean wasActive = this.longPressActive;
      boolean handled;
      if (wasActive) {
         ListPopupWindowApi popup = this.getPopup();
         boolean forwarded = false;
         if (popup != null && popup.isShowing()) {
            ListPopupView listView = (ListPopupView) popup.getListView();
            if (listView != null && listView.isShown()) {
               // Translate the event from this view's coordinates into the list's coordinates
               MotionEvent customEvent = MotionEvent.obtainNoHistory(event);
               this.view.getLocationOnScreen(this.screenLocation);
               customEvent.offsetLocation((float)this.screenLocation[0], (float)this.screenLocation[1]);
               listView.getLocationOnScreen(this.screenLocation);
               customEvent.offsetLocation((float)(-this.screenLocation[0]), (float)(-this.screenLocation[1]));
               boolean res = listView.onForwardedEvent(customEvent, this.activePointerId);
               customEvent.recycle();
               int action = event.getActionMasked();
               // Forwarding continues only if the list accepted the event and it was not UP or
               // CANCEL; otherwise the popup is dismissed below.
               forwarded = res && action != 1 && action != 3;
            }
         }

         handled = forwarded || !this.dismissPopup();
      } else {
         boolean startLongPress = false;
         if (this.view.isEnabled()) {
            switch (event.getActionMasked()) {
            case 0:
               this.activePointerId = event.getPointerId(0);
               if (this.disallowInterceptRunnable == null) {
                  this.disallowInterceptRunnable = new AbstractLongPressTouchListener.DisallowInterceptRunnable();
               }

               // Once the tap timeout passes, the parent is told to stop intercepting, so a
               // scrolling container cannot steal the gesture before the long press fires.
               this.view.postDelayed(this.disallowInterceptRunnable, (long)this.tapTimeout);
               if (this.longPressRunnable == null) {
                  this.longPressRunnable = new AbstractLongPressTouchListener.LongPressRunnable();
               }

               this.view.postDelayed(this.longPressRunnable, (long)this.longPressDelay);
               break;
            case 1:
               this.cancelPendingCallbacks();
               break;
            case 2:
               int pointerIndex = event.findPointerIndex(this.activePointerId);
               if (pointerIndex >= 0) {
                  float x = event.getX(pointerIndex);
                  float y = event.getY(pointerIndex);
                  float viewSlop = this.touchSlop;
                  // Moving outside the view (plus slop) starts the long press drag
                  if (x < -viewSlop || y < -viewSlop || x >= (float)(this.view.getRight() - this.view.getLeft()) + viewSlop || y >= (float)(this.view.getBottom() - this.view.getTop()) + viewSlop) {
                     this.cancelPendingCallbacks();
                     this.view.getParent().requestDisallowInterceptTouchEvent(true);
                     startLongPress = true;
                  }
               }
               break;
            case 3:
               this.cancelPendingCallbacks();
               break;
            default:
               break;
            }
         }

         // canStartLongPress is only consulted once the drag has already left the bounds.
         handled = startLongPress && this.canStartLongPress();
         if (handled) {
            long now = SystemClock.uptimeMillis();
            // A synthetic CANCEL makes the view drop its own pressed or click handling now that
            // this listener owns the gesture.
            MotionEvent cancelStartedEvent = MotionEvent.obtain(now, now, 3, 0.0F, 0.0F, 0);
            this.view.onTouchEvent(cancelStartedEvent);
            cancelStartedEvent.recycle();
         }
      }

      this.longPressActive = handled;
      // Returns true also for the event that ends the active state, so the view still consumes it.
      return handled || wasActive;
   }

   @Override
   public void onViewAttachedToWindow(View vw) {
   }

   @Override
   public void onViewDetachedFromWindow(View vw) {
      // Resets state so that a view attached again starts out inactive with no tracked pointer.
      this.longPressActive = false;
      this.activePointerId = -1;
      Runnable disallowIntercept = this.disallowInterceptRunnable;
      if (disallowIntercept != null) {
         this.view.removeCallbacks(disallowIntercept);
      }

   }

   public final void cancelPendingCallbacks() {
      Runnable longPress = this.longPressRunnable;
      if (longPress != null) {
         this.view.removeCallbacks(longPress);
      }

      Runnable disallowIntercept = this.disallowInterceptRunnable;
      if (disallowIntercept != null) {
         this.view.removeCallbacks(disallowIntercept);
      }

   }

     public class DisallowInterceptRunnable implements Runnable {
         @Override
         public void run() {
             ViewParent parent = AbstractLongPressTouchListener.this.view.getParent();
             if (parent != null) {
                 parent.requestDisallowInterceptTouchEvent(true);
             }
         }
     }

     public class LongPressRunnable implements Runnable {
            @Override
           public void run() {
               // Removes both pending runnables, including this one, so the disallow-intercept
               // callback cannot run after the long press is decided.
               cancelPendingCallbacks();
               View vw = view;
               if (vw.isEnabled() && !vw.isLongClickable() && canStartLongPress()) {
                   vw.getParent().requestDisallowInterceptTouchEvent(true);
                   long start = SystemClock.uptimeMillis();
                   MotionEvent cancelEvent = MotionEvent.obtain(start, start, 3, 0.0f, 0.0f, 0);
                   vw.onTouchEvent(cancelEvent);
                   cancelEvent.recycle();
                   longPressActive = true;
               }
           }
     }
}
