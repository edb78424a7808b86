/*
 * Two-argument function that takes a view and a Boolean. When invoked, it fetches the usage report
 * manager from the host scope's Koin container and queues a research dialog built from that
 * manager and the host.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.view.View;

import dralalio.launcher.dialog.DialogManager;

public final class DialogAction extends FunctionBase implements Function2 {
  public final DialogContext host;

  public DialogAction(final DialogContext dialogContext) {
    super(2);
    this.host = dialogContext;
  }

  @Override
  public Object invoke(final Object viewArg, final Object checkedArg) {
    final View view = (View) viewArg;
    ((Boolean) checkedArg).booleanValue();
    DialogContext host = this.host;
    ActionScope launcherViewModel = host.scope;
    // With no qualifier and no parameters, Koin returns the default binding registered for this
    // class.
    b.UsageReportManager launcherState = (b.UsageReportManager) launcherViewModel.getKoin().get(kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(b.UsageReportManager.class), null, null);
    // The false argument is keepPrevious: the dialog replaces any previous one.
    launcherViewModel.dialogManager.enqueueDialog(false,
        new ResearchDialogListener(false, launcherState, host));
    // Kotlin function types that return nothing must return Unit.INSTANCE.
    return Unit.INSTANCE;
  }
}
