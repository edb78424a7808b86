/*
 * One-argument callback that ignores its argument and enqueues a new dialog wrapping a
 * FontDialogAction on the font manager's dialog manager, returning Unit.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogManager;

public final class ShowErrorDialogLambda extends LambdaBase implements OneArgFunction {
  public final FontManager dialogHost;

  @Override
  public Object invoke(Object obj) {
    final FontManager fontManager = this.dialogHost;
    final boolean showBackButton$iv = false;
    int orDefault = 5;
    // The first flag is the negation of a false local, so true is passed, followed by true and 0.
    fontManager.getDialogManager().enqueueNewDialog(!showBackButton$iv, true, 0, new FontDialogAction(fontManager));
    return Unit.INSTANCE;
  }

  public ShowErrorDialogLambda(FontManager dialogHost) {
    super(1);
    this.dialogHost = dialogHost;
  }
}
