/*
 * Holds an inflated tooltip view, its message text view and window layout parameters prepared for
 * it. When hidden, it removes the view from the window manager.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import dralalio.launcher.R;

public class TooltipPopup {
   public final WindowManager.LayoutParams layoutParams;
   public final Rect anchorBounds = new Rect();
   public final int[] location = new int[2];
   public final int[] screenLocation = new int[2];
   public final Context context;
   public final View tooltipView;
   public final TextView messageView;

   public TooltipPopup(Context context) {
      this.layoutParams = new WindowManager.LayoutParams();
      this.context = context;
      // The view is inflated without a parent so it stays detached until it is added to a window.
      // Its message TextView is looked up once and kept.
      this.tooltipView = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, null);
      View message = this.tooltipView.findViewById(R.id.message);
      this.messageView = (TextView)message;
      WindowManager.LayoutParams params = this.layoutParams;
      params.setTitle(TooltipPopup.class.getSimpleName());
      this.layoutParams.packageName = this.context.getPackageName();
      params = this.layoutParams;
      params.type = 1002;
      params.width = -2;
      params.height = -2;
      params.format = -3;
      params.windowAnimations = R.style.Animation_AppCompat_Tooltip;
      params.flags = 24;
   }

   public void hide() {
      // A view with no parent is not in a window, and removing it from the window manager would
      // fail, so hiding a tooltip that is already hidden does nothing.
      if (this.tooltipView.getParent() != null) {
         ((WindowManager)this.context.getSystemService("window")).removeView(this.tooltipView);
      }
   }
}
