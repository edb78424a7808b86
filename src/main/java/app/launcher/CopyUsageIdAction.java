/*
 * Fills in a dialog builder for a usage identifier: an icon seeded from the identifier's hash, the
 * identifier's text as the message, a copy button and a reset action. The builder is changed in
 * place, and the lambda returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.graphics.drawable.Drawable;

public final class CopyUsageIdAction extends Lambda implements Function1 {
   public final AdvancedGroup owner;

   public CopyUsageIdAction(AdvancedGroup owner) {
      super(1);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object arg) {
      DialogBuilder.Builder builder = (DialogBuilder.Builder) arg;
      builder.title = "UsageId";
      UsageId usageId = new UsageId(this.owner.handler);
      // The pattern depends only on the identifier's hashCode, so identifiers with equal hashes
      // get the same icon.
      PatternDrawable pattern = new PatternDrawable(this.owner.settings.getContext(), usageId.hashCode());
      Drawable icon = IconLoader2.wrapIcon(this.owner.settings.getIconLoader(), pattern, null, false, 4);
      builder.iconLoader = new DrawableAction(icon, null);
      builder.cancelable = false;
      String text = usageId.toString();
      builder.message = text;
      builder.showToggle = false;
      // The copy callback receives the same string that was set as the message, so the copied text
      // matches what the dialog shows.
      DialogBuilder.Builder.setMessageAndButtons(builder, dralalio.launcher.R.string.button_copy, 0, 0, false, new CopyTextAction(text), 14);
      ResetListener resetListener = new ResetListener(usageId);
      builder.buttonText = "Reset";
      builder.secondaryCallback = resetListener;
      return Unit.INSTANCE;
   }
}
