/*
 * Callback that takes a Boolean and always returns Unit. On true it relaunches the host's location
 * update for the weakly held activity. On false it queues a dialog whose action is a
 * FixedLocationAction built from the same host and activity reference.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import dralalio.launcher.dialog.DialogManager;

import java.lang.ref.WeakReference;

public final class RetryDialogListener extends FunctionBase implements Function1 {
  public final WeatherPrefs host;
  public final WeakReference<HostActivity> activityRef;

  @Override
  public Object invoke(Object obj) {
    // The cast throws ClassCastException for a non-Boolean argument, and unboxing throws
    // NullPointerException for null.
    if (((Boolean) obj).booleanValue()) {
      this.host.launchLocationUpdate(this.activityRef, true);
    } else {
      WeatherPrefs host = this.host;
      WeakReference<HostActivity> activityRef = this.activityRef;
      WeatherPrefs.Companion formatter = WeatherPrefs.Companion;

      host.getDialogManager().enqueueNewDialog(
          true,
          false,
          0,
          new FixedLocationAction(host, activityRef));
    }
    return Unit.INSTANCE;
  }

  public RetryDialogListener(WeatherPrefs host, WeakReference<HostActivity> activityRef) {
    super(1);
    this.host = host;
    this.activityRef = activityRef;
  }
}
