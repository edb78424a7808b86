/*
 * A two-argument callback that, given an item component and a dialog button, opens the details
 * dialog for the options sheet's parent through that component's dialog manager, then returns
 * Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import dralalio.launcher.dialog.DialogButton;
import dralalio.launcher.dialog.DialogManager;

public final class ShowDialogFunction extends FunctionBase implements Function2 {
  public final AppOptionsSheet host;

  @Override
  public final Object invoke(Object arg1, Object arg2) {
    ItemComponent appContext = (ItemComponent) arg1;
    DialogButton dialogButton = (DialogButton) arg2;
    appContext.dialogManager.showDetailsDialog(this.host.parent, false, true);
    return Unit.INSTANCE;
  }

  public ShowDialogFunction(AppOptionsSheet appOptionsSheet) {
    super(2);
    this.host = appOptionsSheet;
  }
}
