/*
 * Two-argument callback that ignores both arguments and asks the host presenter's dialog manager
 * to enqueue a dialog built by IconPackOptionsBuilder, with false as the first flag; it returns
 * Unit.
 */
package app.launcher;

import kotlin.Unit;

import dralalio.launcher.dialog.DialogManager;

public final class ShowDialogLambda extends LambdaBase implements TwoArgFunction {
  public final CustomIconPresenter dialogHost;

  @Override
  public Object invoke(Object appContext, Object view) {
    final CustomIconPresenter customIconPresenter = this.dialogHost;
    final boolean showBackButton$iv = false;
    int orDefault = 1;
    customIconPresenter.dialogManager.enqueueDialog(showBackButton$iv, new IconPackOptionsBuilder(customIconPresenter));
    return Unit.INSTANCE;
  }

  public ShowDialogLambda(CustomIconPresenter dialogHost) {
    super(2);
    this.dialogHost = dialogHost;
  }
}
