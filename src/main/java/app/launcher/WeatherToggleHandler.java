/*
 * Two-argument dialog-toggle lambda that saves the weather-enabled flag in the host's preferences
 * and, when the flag is turned on with no saved location, opens the weather dialog.
 */
package app.launcher;

import kotlin.Unit;

public final class WeatherToggleHandler extends AbstractLambda implements BinaryFunction {
    public final WeatherPrefs host;

            @Override
            public Object invoke(Object _this, Object val) {
                DialogScope $this$invoke = (DialogScope) _this;
                boolean toggleVal = ((Boolean) val).booleanValue();
                // The flag is written before the location check, so it is stored whether or not
                // the dialog is shown.
                Preferences.putBoolean(host.getPrefs(), "dralalio.launcher.key.WEATHER_ENABLED", toggleVal);
                
                // Ask for a location when weather gets enabled and none is saved yet
                if (toggleVal && host.getSavedLocation() == null) {
                    host.showWeatherDialog();
                }
                return Unit.INSTANCE;
            }

    public WeatherToggleHandler(WeatherPrefs host) {
        super(2);
        this.host = host;
    }
}
