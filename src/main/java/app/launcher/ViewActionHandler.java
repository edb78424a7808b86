/*
 * Four-argument function for a launcher action on a view, home item and bundle. It casts the
 * arguments, then opens the widget preview for the picker section's host in the owner scope,
 * whatever those arguments hold.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

import android.os.Bundle;
import android.view.View;

public final class ViewActionHandler extends FunctionBase implements Function4 {
  public final ActionScope owner;

  public final WidgetPickerSection options;

  public ViewActionHandler(final ActionScope launcherViewModel, final WidgetPickerSection widgetPickerSection) {
    super(4);
    this.owner = launcherViewModel;
    this.options = widgetPickerSection;
  }

  @Override
  public Object invoke(final Object actionArg, final Object viewArg, final Object itemArg, final Object bundleArg) {
    // A caller passing other types gets a ClassCastException here.
    final LauncherAction launcherAction = (LauncherAction) actionArg;
    final View view = (View) viewArg;
    final HomeItem homeItem = (HomeItem) itemArg;
    final Bundle bundle = (Bundle) bundleArg;
    // fromSettings is left at its default, false.
    WidgetPreviewItem.Companion.open(this.owner, this.options.getHost(), false);
    return Unit.INSTANCE;
  }
}
