/*
 * Two-argument click callback that ignores its view and checked flag and shows a short toast using
 * the owning builder's context.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.Toast;

public final class ClockToastAction extends Lambda implements SuspendFunction {
   public final DialogSheet<String>.DialogSheetBuilder owner;

   public ClockToastAction(DialogSheet<String>.DialogSheetBuilder owner) {
      super(2);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object view, Object checked) {
      View clicked = (View) view;
      ((Boolean) checked).booleanValue();
      // The message is a fixed string resource, so every click shows the same text.
      Toast.makeText(this.owner.context, dralalio.launcher.R.string.pref_show_clock_summary_disabled_by_widget, Toast.LENGTH_SHORT).show();
      return Unit.INSTANCE;
   }
}
