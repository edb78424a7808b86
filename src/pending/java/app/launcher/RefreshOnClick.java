/*
 * Each invoke ignores its arguments, calls refresh on the owner's dialog host refresher, and
 * returns Unit.
 */
package app.launcher;

import kotlin.Unit;

public final class RefreshOnClick extends FunctionBase implements SuspendFunction {
  public final DialogContext owner;

  public RefreshOnClick(DialogContext owner) {
    super(2);
    this.owner = owner;
  }

  @Override 
  public Object invoke(Object view, Object isRefreshing) {
    owner.dialogHost.refresher.refresh();
    return Unit.INSTANCE;
  }

}
