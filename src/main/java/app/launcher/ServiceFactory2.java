/*
 * Koin definition lambda that takes a scope and a parameter holder and builds a controller. It
 * resolves six dependencies from the scope and picks one of two classes by API level. INSTANCE
 * provides a shared instance.
 */
package app.launcher;

import kotlinx.coroutines.CoroutineScope;
import android.os.Build;

import org.koin.core.scope.Scope;

import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.ParametersHolder;

import android.content.Context;
import android.content.SharedPreferences;

import dralalio.launcher.dialog.DialogManager;

public final class ServiceFactory2 extends LambdaBase implements BinaryFunction {
   public static final ServiceFactory2 INSTANCE = new ServiceFactory2();

   public ServiceFactory2() {
      // Arity 2 matches the scope and parameters arguments that invoke receives.
      super(2);
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      Scope scope = (Scope) p1;
      ParametersHolder params = (ParametersHolder) p2;
      Object controller;
      // LOLLIPOP is API 21: devices at 21 or above get a WallpaperColorsObserver, and older ones
      // get a SyncService. Both receive the same six dependencies in the same order.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         // Each get looks up a definition by Kotlin class with no qualifier and no parameters.
         // Koin throws if no definition is found.
         controller = new WallpaperColorsObserver((CoroutineScope)scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null), (Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (HomeActivityController)scope.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null), (DialogManager)scope.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null), (PreferenceHelper)scope.get(Reflection.getOrCreateKotlinClass(PreferenceHelper.class), null, null));
      } else {
         controller = new SyncService((CoroutineScope)scope.get(Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, null), (Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (SharedPreferences)scope.get(Reflection.getOrCreateKotlinClass(SharedPreferences.class), null, null), (HomeActivityController)scope.get(Reflection.getOrCreateKotlinClass(HomeActivityController.class), null, null), (DialogManager)scope.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null), (PreferenceHelper)scope.get(Reflection.getOrCreateKotlinClass(PreferenceHelper.class), null, null));
      }

      return controller;
   }
}
