/*
 * Builds a MAIN/LAUNCHER intent for one fixed component and starts it from the adapter host's
 * context, returning a boxed Boolean for success. Activity options come from the clicked view when
 * makeOptions supplies them, otherwise from the context's defaults.
 */
package app.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.Objects;

public final class LaunchAppAction extends FunctionBase implements BinaryFunction {
  public final WeatherTileAdapter adapter;

  public LaunchAppAction(WeatherTileAdapter adapter) {
    super(2);
    this.adapter = adapter;
  }

  @Override
  public Object invoke(Object view, Object data) {           
    View v = (View) view;
    WeatherTileAdapter.HourlyItem item = (WeatherTileAdapter.HourlyItem) data;
    WeatherPrefs host = adapter.host;
    // Throws NullPointerException right away when the adapter has no host.
    Objects.requireNonNull(host);
    Intent intent = new Intent("android.intent.action.MAIN")
                    .addCategory("android.intent.category.LAUNCHER")
                    .setComponent(new ComponentName("uk.co.openweather", "uk.co.openweather.MainActivity"));
    Context context = host.context;
    boolean success = false;
    IntentUtils.addLaunchFlags(intent, false);
    ActivityOptionsHelper helper = ActivityOptionsHelper.INSTANCE;
    Bundle options = helper.makeOptions(v);
    if (options == null) {
      options = helper.makeDefaultOptions(context);
    }    
    // Any exception from startActivity leaves success false instead of propagating.
    try {
      context.startActivity(intent, options);
      success = true;
    } catch (Exception e) {      
    }
    return success;
  }
}
