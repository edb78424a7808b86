package app.launcher;

import android.content.SharedPreferences;

import dralalio.launcher.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Fills the at-a-glance sheet: a switch for the weather, which asks for a place when none is saved,
 * and one for the calendar events, which opens their enable dialog.
 */
public final class AtAGlanceDialogAction extends FunctionBase implements Function1 {
    public final boolean animated;
    public final DialogContext settings;

    public AtAGlanceDialogAction(boolean animated, DialogContext settings) {
        super(1);
        this.animated = animated;
        this.settings = settings;
    }

    @Override
    public Object invoke(Object arg) {
        DialogSheet.DialogSheetBuilder builder = (DialogSheet.DialogSheetBuilder) arg;
        builder.animated = this.animated;
        builder.setTitle(R.string.pref_category_home_widget);
        SharedPreferences prefs = this.settings.scope.preferences;
        // The weather's switch goes through WeatherToggleHandler: stored, and turned on with no place saved,
        // the weather dialog opens. The sheet has no dialog scope, which the handler doesn't read.
        WeatherToggleHandler weather = new WeatherToggleHandler((WeatherPrefs) org.koin.java.KoinJavaComponent.get(WeatherPrefs.class));
        Function2<Object, Object, Unit> weatherSwitch = (view, checked) -> (Unit) weather.invoke(null, checked);
        DialogSheet.DialogSheetBuilder.addSwitchSelection$default(builder, "dralalio.launcher.key.WEATHER_ENABLED", R.string.at_a_glance_weather, null, 0, null, null,
                weatherSwitch, prefs.getBoolean("dralalio.launcher.key.WEATHER_ENABLED", false), 4 | 8 | 16 | 32, null);
        // The calendar's switch opens its enable dialog, whose buttons turn the events on or off.
        Function2<Object, Object, Unit> enableDialog = (view, checked) -> {
            ((CalendarEvents) org.koin.java.KoinJavaComponent.get(CalendarEvents.class)).showEnableDialog();
            return Unit.INSTANCE;
        };
        DialogSheet.DialogSheetBuilder.addSwitchSelection$default(builder, "dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", R.string.at_a_glance_calendar, null, 0, null, null,
                enableDialog, prefs.getBoolean("dralalio.launcher.key.CALENDAR_EVENTS_ENABLED", false), 4 | 8 | 16 | 32, null);
        return Unit.INSTANCE;
    }
}
