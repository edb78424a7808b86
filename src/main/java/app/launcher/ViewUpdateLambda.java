/*
 * Two-argument callback that asks WeatherPrefs to launch a location update with the held weak
 * activity reference and false, then returns Unit.
 */
package app.launcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewUpdateLambda extends FunctionBase implements Function2 {
   public final WeatherPrefs viewRef;
   public final WeakReference<HostActivity> updater;

   public ViewUpdateLambda(WeatherPrefs prefs, WeakReference<HostActivity> reference) {
      super(2);
      this.viewRef = prefs;
      this.updater = reference;
   }

   @Override
   public Object invoke(Object scope, Object clicked) {
      ItemComponent context = (ItemComponent)scope;
      View view = (View)clicked;
      this.viewRef.launchLocationUpdate(this.updater, false);
      return Unit.INSTANCE;
   }
}
